package com.alnoVo.listener;

/**
 * Told when a package is installed or uninstalled.
 */
public interface AppChangeListener {

    void onAppChanged(AppChangeType type, String packageName);
}
