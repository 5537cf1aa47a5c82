package com.alnoVo.listener;

/**
 * Kind of change to an installed package.
 */
public enum AppChangeType {
    install,
    uninstall
}
