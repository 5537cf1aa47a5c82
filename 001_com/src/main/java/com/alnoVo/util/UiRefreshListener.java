package com.alnoVo.util;

/**
 * Hears the UI events of UiEventCenter it registered for.
 */
public interface UiRefreshListener {

    void refreshUI(int type, Object... args);
}
