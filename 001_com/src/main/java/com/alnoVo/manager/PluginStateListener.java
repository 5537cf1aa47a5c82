package com.alnoVo.manager;

import com.alnoVo.Model.PluginModel;

/**
 * Hears how a script's install by PluginInstaller ends. Called on the main thread.
 */
public interface PluginStateListener {
    void onComplete(PluginModel model);

    void onFailed(PluginModel model);

    void onCancel(PluginModel model);
}
