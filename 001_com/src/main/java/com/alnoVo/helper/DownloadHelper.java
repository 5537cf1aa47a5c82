package com.alnoVo.helper;

import android.app.Activity;

import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.proto.DownloadProto.SoftData;

/**
 * Starts the download of a game offered on the my-games page, through the app's download manager.
 */
public class DownloadHelper {
    private Activity activity;

    public DownloadHelper(Activity activity) {
        this.activity = activity;
    }

    public void download(SoftData softData) {
        String taskKey = DownloadTask.createTag(softData);
        if (!DownloadManager.getTasks().containsKey(taskKey)) {
            new DownloadDatabase(activity).add(taskKey, softData);
            DownloadManager.addTask(taskKey, new DownloadTask(activity.getApplicationContext(), softData));
        }
        DownloadManager.startTask(taskKey);
    }
}
