package com.alnoVo.common.widget;

/**
 * Told when the user taps install or update on an XXPluginButton, before the button acts.
 */
public interface PluginActionListener {
    void onInstallClick();

    void onUpdateClick();
}
