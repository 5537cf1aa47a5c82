package com.alnoVo.manager;

import com.proto.model.PluginInfo;

/**
 * Hears how a plugin's download and install by PluginLauncher goes. Called on the main thread.
 */
public interface DownloadStateListener {
    void onComplete(PluginInfo symbolInfo);

    /** progress in percent, speed in bytes a second. */
    void onProgress(PluginInfo symbolInfo, int progress, int speed);

    void onFailed(PluginInfo symbolInfo);

    void onCancel(PluginInfo symbolInfo);
}
