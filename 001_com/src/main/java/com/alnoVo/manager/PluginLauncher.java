package com.alnoVo.manager;

import android.content.Context;

import com.alnoVo.Utils.UpZip;
import com.alnoVo.data.InstallChecker;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.download.TaskListener;
import com.alnoVo.module.script.event.ScriptEvent;
import com.alnoVo.net.DownloadTask;
import com.proto.model.PluginInfo;

import org.greenrobot.eventbus.EventBus;

import java.io.IOException;

/**
 * Installs a downloadable plugin: its ZIP (PluginInfo.url) is downloaded as a task of DownloadManager,
 * unpacked into the plugin's folder (app_plugin/ID, as the game detail's assist) and the plugin kept as
 * installed in that version (InstallChecker). Each step is posted as a ScriptEvent.
 */
public class PluginLauncher {
    private static final PluginLauncher instance = new PluginLauncher();

    public static PluginLauncher getInstance() {
        return instance;
    }

    public void install(Context context, PluginInfo plugin, DownloadStateListener listener) {
        final Context appContext = context.getApplicationContext();
        final PluginInfo info = plugin;
        final DownloadStateListener callback = listener;
        final String key = "plugin_" + plugin.getId();
        DownloadManager.cancelTask(key);
        final DownloadTask task = new DownloadTask(appContext, plugin.getUrl());
        DownloadManager.addListener(new TaskListener() {
            @Override
            public void onTaskEvent(EventType type, String taskId) {
                if (!key.equals(taskId)) {
                    return;
                }
                if (type == EventType.ET_REMOVE) {
                    DownloadManager.removeListener(this);
                    post(info, ScriptEvent.STATE_CANCELLED);
                    callback.onCancel(info);
                } else if (type == EventType.ET_PROGRESS && task.totalSize > 0) {
                    callback.onProgress(info, (int) (task.currentSize * 100L / task.totalSize), 0);
                } else if (task.state == 2) {
                    DownloadManager.removeListener(this);
                    finish(appContext, info, task, key, callback);
                } else if (task.state == 3 && task.errorCode != 0) {
                    DownloadManager.removeListener(this);
                    DownloadManager.cancelTask(key);
                    post(info, ScriptEvent.STATE_FAILED);
                    callback.onFailed(info);
                }
            }
        });
        DownloadManager.addTask(key, task);
        post(info, ScriptEvent.STATE_DOWNLOADING);
        DownloadManager.startTask(key);
    }

    /** A newer version goes in as an install does, over the old files. */
    public void update(Context context, PluginInfo plugin, DownloadStateListener listener) {
        install(context, plugin, listener);
    }

    private void finish(Context context, PluginInfo info, DownloadTask task, String key, DownloadStateListener callback) {
        try {
            UpZip.unZipFiles(info.getId(), task.file, context, "/data/data/com.alnoVo/app_plugin/" + info.getId() + "/");
        } catch (IOException e) {
            e.printStackTrace();
            DownloadManager.cancelTask(key);
            post(info, ScriptEvent.STATE_FAILED);
            callback.onFailed(info);
            return;
        }
        new InstallChecker(context).setInstalled(info);
        DownloadManager.cancelTask(key);
        post(info, ScriptEvent.STATE_INSTALLED);
        callback.onComplete(info);
    }

    private static void post(PluginInfo info, int state) {
        EventBus.getDefault().post(new ScriptEvent(info.getId(), state));
    }
}
