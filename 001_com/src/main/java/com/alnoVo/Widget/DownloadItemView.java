package com.alnoVo.Widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.Model.DownloadEntry;
import com.alnoVo.R;
import com.alnoVo.Provider.AppInfoProvider;
import com.alnoVo.download.DownloadButton;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.download.TaskListener;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.proto.DownloadProto.SoftData;

import java.util.Locale;

/**
 * A row of the download manager: the soft's name, its download progress "x.xM/y.yM" (or for an
 * update "version old->new"), its download button and a delete button; what the user asks for goes
 * to the OnActionListener (pausing goes straight to the download manager).
 */
public class DownloadItemView extends LinearLayout implements TaskListener {

    /** What a row asks its list for. */
    public interface OnActionListener {
        void onListEmpty();

        void onListChanged();

        void onDelete(DownloadTask task);

        void onResumeTask(DownloadTask task);

        void onStartNew(SoftData softData);

        void onInstall(DownloadTask task);

        void onOpenSoft(SoftData softData);

        void onIgnoreSoft(SoftData softData);
    }

    private final TextView nameText;

    private final TextView infoText;

    private final DownloadButton button;

    private final View deleteView;

    private DownloadEntry entry;

    private OnActionListener listener;

    public DownloadItemView(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xx_item_download, this);
        nameText = (TextView) findViewById(R.id.xx_item_download_name);
        infoText = (TextView) findViewById(R.id.xx_item_download_info);
        button = (DownloadButton) findViewById(R.id.xx_item_download_button);
        deleteView = findViewById(R.id.xx_item_download_delete);
        button.setOnClickButton(new DownloadButtonCallback() {
            @Override
            public void onDefaultClick() {
            }

            @Override
            public void onDetailClick() {
            }

            @Override
            public void onPause(DownloadTask task) {
                DownloadManager.pauseTask(task.getTag());
            }

            @Override
            public void onContinue(DownloadTask task) {
                listener.onResumeTask(task);
            }

            @Override
            public void onRetry(SoftData soft) {
                listener.onStartNew(soft);
            }

            @Override
            public void onDownloaded(DownloadTask task) {
                listener.onInstall(task);
            }

            @Override
            public void onOpen(SoftData soft) {
                listener.onOpenSoft(soft);
            }

            @Override
            public void onStartDownload(SoftData soft) {
                listener.onStartNew(soft);
            }
        });
        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                DownloadTask task = DownloadManager.getTask(button.getDownloadTag());
                if (task != null) {
                    listener.onDelete(task);
                } else {
                    listener.onIgnoreSoft(entry.softData);
                }
                listener.onListChanged();
            }
        });
    }

    public void setOnActionListener(OnActionListener listener) {
        this.listener = listener;
    }

    public void bind(DownloadEntry entry) {
        this.entry = entry;
        SoftData soft = entry.softData;
        nameText.setText(TextUtils.isEmpty(soft.getName()) ? soft.getSoftInfo().getAppInfo().getName() : soft.getName());
        button.setDownloadTag(DownloadTask.createTag(soft.getSoftInfo()));
        button.setSoftData(soft);
        showInfo();
    }

    private void showInfo() {
        DownloadTask task = DownloadManager.getTask(button.getDownloadTag());
        String newVersion = entry.softData.getBaseInfo().getVersionName();
        if (task != null && task.totalSize > 0) {
            infoText.setText(String.format(Locale.ENGLISH, "%.1fM/%.1fM", task.currentSize / 1048576f, task.totalSize / 1048576f));
        } else if (!TextUtils.isEmpty(newVersion)) {
            infoText.setText(getContext().getString(R.string.xx_update_version,
                    new AppInfoProvider(getContext()).getAppVersion(entry.softData.getPackageName()), newVersion));
        } else {
            infoText.setText("");
        }
    }

    @Override
    public void onTaskEvent(EventType type, String taskId) {
        if (entry != null && taskId != null && taskId.equals(button.getDownloadTag())) {
            showInfo();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        DownloadManager.addListener(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        DownloadManager.removeListener(this);
        super.onDetachedFromWindow();
    }
}
