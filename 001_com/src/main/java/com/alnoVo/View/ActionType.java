package com.alnoVo.View;

/**
 * Kind of action-list request ActionActivity makes: first load, pull-to-refresh or load-more.
 */
enum ActionType {
    INIT_LIST, REFRESH, LOAD
}
