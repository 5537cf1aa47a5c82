package com.alnoVo.download;

/**
 * Hears what happens to the download tasks, on the main thread; taskId is the task's key.
 */
public interface TaskListener {

    enum EventType {
        /** More bytes arrived. */
        ET_PROGRESS,
        /** The task's state changed (waiting, downloading, paused, finished, failed). */
        ET_STATE,
        /** The task was cancelled: its file and row are gone. */
        ET_REMOVE
    }

    void onTaskEvent(EventType type, String taskId);
}
