package com.alnoVo.Widget;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.View.DownloadState;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.download.TaskListener;
import com.alnoVo.net.DownloadTask;

import java.util.Map;
import java.util.WeakHashMap;

/**
 * Click handler of an ExDownloadButton: starts, pauses or resumes the download of its soft data,
 * installs the finished APK or launches the installed game, and keeps the button showing the
 * task's progress while it is bound to the same soft data.
 */
public class DownloadClickListener implements View.OnClickListener, TaskListener {

    /** The listener each button was last bound with; older ones drop out on the next event. */
    private static final Map<ExDownloadButton, DownloadClickListener> current =
            new WeakHashMap<ExDownloadButton, DownloadClickListener>();

    private final ExDownloadButton button;

    public DownloadClickListener(ExDownloadButton button) {
        this.button = button;
        current.put(button, this);
        if (DownloadManager.getTask(button.downloadKey) != null) {
            DownloadManager.addListener(this);
        }
    }

    @Override
    public void onClick(View v) {
        if (button.listener != null) {
            button.listener.onClick(button.position);
        }
        Context context = button.context;
        SoftData softData = button.getSoftData();
        String key = button.downloadKey;
        DownloadTask task = DownloadManager.getTask(key);
        switch (button.getState()) {
            case UNDOWNLOAD:
            case UPDATE:
                if (task == null) {
                    new DownloadDatabase(context).add(key, softData);
                    DownloadManager.addTask(key, new DownloadTask(context.getApplicationContext(), softData));
                }
                DownloadManager.addListener(this);
                DownloadManager.startTask(key);
                break;
            case DOWNLOADING:
            case WAITNG:
                DownloadManager.pauseTask(key);
                break;
            case STOPING:
                DownloadManager.startTask(key);
                break;
            case DOWNLOADFINISH:
                // A finished task whose file is gone downloads it again.
                if (task != null && task.file.exists()) {
                    task.install();
                } else {
                    DownloadManager.startTask(key);
                }
                break;
            case INSTALLED:
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(softData.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onTaskEvent(EventType type, String taskId) {
        if (current.get(button) != this) {
            DownloadManager.removeListener(this);
            return;
        }
        if (!taskId.equals(button.downloadKey)) {
            return;
        }
        DownloadTask task = DownloadManager.getTask(taskId);
        if (type == EventType.ET_REMOVE || task == null) {
            DownloadManager.removeListener(this);
            button.setDownloadState(DownloadState.UNDOWNLOAD);
            return;
        }
        DownloadState state = DownloadState.ofTask(task.state);
        if (state == DownloadState.DOWNLOADFINISH) {
            button.setStateAndProgress(state, 1, 1);
        } else if (state != null) {
            button.setStateAndProgress(state, task.totalSize, task.currentSize);
        }
    }
}
