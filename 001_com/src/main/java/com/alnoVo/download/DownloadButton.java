package com.alnoVo.download;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.R;
import com.alnoVo.Utils.AppUtil;
import com.alnoVo.Widget.DownloadButtonCallback;
import com.alnoVo.global.GlobalData;
import com.alnoVo.net.DownloadTask;

/**
 * Button for the download of one SoftData, found by its download tag: it shows download, waiting,
 * progress, continue (or retry after a failure), install or open, follows the task while it is on
 * screen, and hands each click to its DownloadButtonCallback.
 */
public class DownloadButton extends RelativeLayout implements TaskListener {

    protected Context context;

    protected SoftData soft;

    private String downloadTag;

    private DownloadButtonCallback callback;

    private TextView textView;

    private ProgressBar progressBar;

    public DownloadButton(Context context) {
        super(context);
        init(context);
    }

    public DownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        LayoutInflater.from(context).inflate(R.layout.widget_download_controler, this);
        textView = (TextView) findViewById(R.id.text);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dispatchClick();
            }
        });
        refreshState();
    }

    public void setSoftData(SoftData softData) {
        this.soft = softData;
        refreshState();
    }

    public void setDownloadTag(String tag) {
        this.downloadTag = tag;
    }

    public String getDownloadTag() {
        return downloadTag;
    }

    public void setOnClickButton(DownloadButtonCallback callback) {
        this.callback = callback;
    }

    /**
     * Shows the state of this button's task, or without one whether the game is installed or can
     * be downloaded.
     */
    public void refreshState() {
        DownloadTask task = downloadTag == null ? null : DownloadManager.getTask(downloadTag);
        if (task != null) {
            updateTaskState(task);
        } else if (soft == null) {
            show(R.string.download_detail_download, false);
        } else if (hasUpdate()) {
            show(R.string.download_detail_update, false);
        } else if (AppUtil.isInstalled(context, soft.getPackageName())) {
            show(R.string.download_detail_launch, false);
        } else if (TextUtils.isEmpty(soft.getSoftInfo().getAppInfo().getFileInfo().getUrl())) {
            show(R.string.download_detail_detail, false);
        } else {
            show(R.string.download_detail_download, false);
        }
    }

    /**
     * Shows task's state and progress.
     */
    public void updateTaskState(DownloadTask task) {
        progressBar.setMax(Math.max(task.totalSize, 1));
        progressBar.setProgress(task.currentSize);
        // 任务状态: 0 下载中, 2 下载完成, 3 暂停, 7 等待
        switch (task.state) {
            case 0:
                show(R.string.stop_download2, true);
                break;
            case 2:
                show(R.string.download_detail_install, false);
                break;
            case 3:
                show(task.errorCode != 0 ? R.string.download_retry : R.string.download_detail_continue, true);
                break;
            case 7:
                show(R.string.download_wait, true);
                break;
            default:
                show(R.string.download_detail_launch, false);
                break;
        }
    }

    /** The game is installed and a newer version of it is known. */
    private boolean hasUpdate() {
        return GlobalData.updateMap != null && GlobalData.updateMap.containsKey(soft.getPackageName())
                && AppUtil.isInstalled(context, soft.getPackageName());
    }

    private void show(int textId, boolean withProgress) {
        textView.setText(textId);
        progressBar.setVisibility(withProgress ? View.VISIBLE : View.INVISIBLE);
    }

    private void dispatchClick() {
        if (callback == null) {
            return;
        }
        if (soft == null) {
            callback.onDefaultClick();
            return;
        }
        DownloadTask task = downloadTag == null ? null : DownloadManager.getTask(downloadTag);
        if (task != null) {
            switch (task.state) {
                case 0:
                case 7:
                    callback.onPause(task);
                    return;
                case 2:
                    callback.onDownloaded(task);
                    return;
                case 3:
                    callback.onContinue(task);
                    return;
                default:
                    break;
            }
        }
        if (hasUpdate()) {
            callback.onStartDownload(soft);
        } else if (AppUtil.isInstalled(context, soft.getPackageName())) {
            callback.onOpen(soft);
        } else if (TextUtils.isEmpty(soft.getSoftInfo().getAppInfo().getFileInfo().getUrl())) {
            callback.onDetailClick();
        } else {
            callback.onStartDownload(soft);
        }
    }

    @Override
    public void onTaskEvent(EventType type, String taskId) {
        if (taskId != null && taskId.equals(downloadTag)) {
            refreshState();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DownloadManager.addListener(this);
        refreshState();
    }

    @Override
    protected void onDetachedFromWindow() {
        DownloadManager.removeListener(this);
        super.onDetachedFromWindow();
    }
}
