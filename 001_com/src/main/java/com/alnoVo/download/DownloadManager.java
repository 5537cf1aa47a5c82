package com.alnoVo.download;

import android.content.Intent;

import com.alnoVo.View.xxApplication;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.net.DownloadTask;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The running download tasks, each under its key (the hash of its URL), and the listeners told
 * about them. Used on the main thread only.
 */
public class DownloadManager {

    private static final Map<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();

    private static final List<TaskListener> listeners = new ArrayList<TaskListener>();

    public static Map<String, DownloadTask> getTasks() {
        return tasks;
    }

    public static DownloadTask getTask(String key) {
        return tasks.get(key);
    }

    /**
     * Keeps task under key, which becomes its tag. It is not started.
     */
    public static void addTask(String key, DownloadTask task) {
        task.setTag(key);
        tasks.put(key, task);
        notifyTaskEvent(TaskListener.EventType.ET_STATE, key);
    }

    /** The task under key when its download is finished, else null. */
    public static DownloadTask getFinishedTask(String key) {
        DownloadTask task = tasks.get(key);
        return task != null && task.state == 2 ? task : null;
    }

    public static void startTask(String key) {
        DownloadTask task = tasks.get(key);
        if (task != null) {
            task.start();
        }
    }

    public static void pauseTask(String key) {
        DownloadTask task = tasks.get(key);
        if (task != null) {
            task.pause();
        }
    }

    /**
     * Stops the task and forgets it: its file is deleted and its row removed from the database.
     */
    public static void cancelTask(String key) {
        DownloadTask task = tasks.remove(key);
        if (task == null) {
            return;
        }
        task.cancel();
        new DownloadDatabase(task.getContext()).delete(key);
        notifyTaskEvent(TaskListener.EventType.ET_REMOVE, key);
    }

    public static void addListener(TaskListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void removeListener(TaskListener listener) {
        listeners.remove(listener);
    }

    /**
     * Tells every listener (a listener may remove itself while it is told), and the screens that
     * hear the download_change broadcast.
     */
    public static void notifyTaskEvent(TaskListener.EventType type, String key) {
        for (TaskListener listener : new ArrayList<TaskListener>(listeners)) {
            listener.onTaskEvent(type, key);
        }
        if (xxApplication.appContext != null) {
            xxApplication.appContext.sendBroadcast(new Intent("com.alnoVo.download_change").putExtra("name", key));
        }
    }
}
