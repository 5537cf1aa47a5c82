/*
 * Download button for one piece of software. setSoftData derives the download tag, hands the data
 * to the base button and installs a callback that maps each button action to a handler here. Every
 * handler first reports a numeric code from 1000 to 1007 to the optional ExClickListener, then
 * pauses, resumes, retries, installs, opens or starts. New downloads and resumes share the same
 * gate: with no network a toast is shown, and on a non-Wi-Fi connection a confirm dialog appears
 * until the user agrees once. Otherwise the task goes through DownloadDatabase and
 * DownloadManager.
 */
package com.alnoVo.common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Toast;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.R;
import com.alnoVo.Utils.SoftOpener;
import com.alnoVo.download.DownloadButton;
import com.alnoVo.Widget.DownloadButtonCallback;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.manager.DownloadCountStore;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.module.common.stat.StatReporter;
import com.alnoVo.module.game.util.GameDetailHelper;
import com.alnoVo.DanMuKu.Tool.NetworkUtil;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.log.Logger;
import com.alnoVo.prefs.PreferenceUtils;

public class XXDownloadButton extends DownloadButton {

    /**
     * Optional. While null, no action codes are reported.
     */
    ExClickListener exClickListener;

    /**
     * Optional. It is called only from onStartDownload, not for other actions.
     */
    OnClickHook clickHook;

    public XXDownloadButton(Context context) {
        super(context);
    }

    public XXDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XXDownloadButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setExClickListener(ExClickListener listener){
        exClickListener = listener;
    }

    @Override
    public void setSoftData(final SoftData softData) {
        // addDownloadTask later reads this tag back through getDownloadTag, and it keys both the
        // database row and the DownloadManager task.
        setDownloadTag(DownloadTask.createTag(softData.getSoftInfo()));
        super.setSoftData(softData);
        setOnClickButton(new DownloadButtonCallback() {
            @Override
            public void onDefaultClick() {
                // Codes follow callback order: 1000 default, 1001 detail, 1002 pause, 1003
                // continue, 1004 retry, 1005 downloaded, 1006 open, 1007 start. Each is sent with
                // the softData captured here, before its action runs.
                if (null != exClickListener) exClickListener.onExClick(1000,softData);
            }

            @Override
            public void onDetailClick() {
                if (null != exClickListener) exClickListener.onExClick(1001,softData);
                reportGameDetail();
            }

            @Override
            public void onPause(DownloadTask downloadTask) {
                if (null != exClickListener) exClickListener.onExClick(1002,softData);
                pauseTask(downloadTask);
            }

            @Override
            public void onContinue(DownloadTask downloadTask) {
                if (null != exClickListener) exClickListener.onExClick(1003,softData);
                resumeTask(downloadTask);
            }

            @Override
            public void onRetry(SoftData soft) {
                if (null != exClickListener) exClickListener.onExClick(1004,softData);
                // The listener gets the captured softData, while the retry uses the SoftData
                // passed in by the callback.
                retryDownload(soft);
            }

            @Override
            public void onDownloaded(DownloadTask downloadTask) {
                if (null != exClickListener) exClickListener.onExClick(1005,softData);
                handleDownloadTask(downloadTask);
            }

            @Override
            public void onOpen(SoftData soft) {
                if (null != exClickListener) exClickListener.onExClick(1006,softData);
                openSoft(soft);
            }

            @Override
            public void onStartDownload(SoftData soft) {
                if (null != exClickListener) exClickListener.onExClick(1007,softData);
                startDownload(soft);
                // Runs right after startDownload returns. So it fires even when startDownload only
                // showed a toast or a dialog and no task was added yet.
                if (clickHook != null) clickHook.onClick();

            }
        });
        refreshState();
    }

    final void reportGameDetail() {
        StatReporter.report(GameDetailHelper.getStatInfo(soft)
                , "Game_Detail");
    }

    /**
     * With no network it only shows a toast. On a non-Wi-Fi connection it asks first while the
     * SHOW_NET_CHANGE_DIALOG preference is true, which is the default. Confirming adds the task
     * and stores false, so later non-Wi-Fi starts skip the dialog.
     */
    public void startDownload(SoftData softData){
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show(context,getResources().getString(R.string.net_error));
        } else if (!NetworkUtil.isWifiConnected(context) && PreferenceUtils.getBoolean("SHOW_NET_CHANGE_DIALOG", true)) {
            DialogHelper.showDialog(context, getResources().getString(R.string.tips),
                    getResources().getString(R.string.dialog_wifitogprs_content),
                    getResources().getString(R.string.dialog_wifitogprs_continue),
                    getResources().getString(R.string.cancel), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            addDownloadTask(softData);
                            PreferenceUtils.putBoolean("SHOW_NET_CHANGE_DIALOG", false);
                        }
                    }, null, false,true);
        } else {
            addDownloadTask(softData);
        }
    }

    /**
     * Rejects data with no file info or an empty URL, and rejects a tag already in
     * DownloadDatabase, each with a toast. Otherwise it stores the app's download count as the
     * soft info's count plus one, so 41 becomes 42. It then saves the row, registers a new
     * DownloadTask under the same tag and starts it.
     */
    private void addDownloadTask(SoftData softData) {

        DownloadDatabase downloadTaskQueue = new DownloadDatabase(context);
        String tag = getDownloadTag();
        // The null check must come first because the URL check below dereferences the file info.
        if(softData.getSoftInfo().getAppInfo().getFileInfo() == null){
            Toast.makeText(context, R.string.address_erroe, Toast.LENGTH_SHORT).show();
        }else if (TextUtils.isEmpty(softData.getSoftInfo().getAppInfo().getFileInfo().getUrl()) ) {
            Toast.makeText(context, context.getResources().getString(R.string.address_erroe), Toast.LENGTH_LONG).show();
        } else if (downloadTaskQueue.find(tag) != null) {
            Toast.makeText(context, context.getResources().getString(R.string.task_exist), Toast.LENGTH_LONG).show();
        } else {
            Logger.debug("DownloadButtonForCrackGame","download add 1"+softData.getSoftInfo().getAppInfo().getId());
            DownloadCountStore
                    .getInstance(context)
                    .setDownloadCount(softData.getSoftInfo().getAppInfo().getId(),softData.getSoftInfo().getDownloadCount()+1);

            downloadTaskQueue.add(tag, softData);
            DownloadManager.addTask(tag, new DownloadTask(context, softData.getSoftInfo()));
            DownloadManager.startTask(tag);
        }
    }

    protected void openSoft(SoftData softData){
        SoftOpener.open(context, softData, true);
    }

    /**
     * If the downloaded file is present, it installs. If the file is gone, it marks the task with
     * error code 103, publishes the state change and resumes the task. The resume passes through
     * the same network gate as a new download.
     */
    protected void handleDownloadTask(final DownloadTask downloadTask){
        Logger.debug("DownloadButtonForCrackGame","file : " + downloadTask.file.exists());
        if (downloadTask.file.exists()) {
            downloadTask.install();
        } else {
            downloadTask.errorCode = 103;
            downloadTask.notifyStateChanged();
            updateTaskState(downloadTask);
            resumeTask(downloadTask);
        }
    }

    protected void retryDownload(SoftData softData){
        startDownload(softData);
    }

    /**
     * Uses the same network gate as startDownload, but restarts an existing task by its tag
     * instead of adding one. A null task is skipped on both paths, yet confirming the dialog still
     * turns the preference off.
     */
    protected void resumeTask(final DownloadTask downloadTask) {
        if (!NetworkUtil.isNetworkAvailable(context)) {
            ToastUtil.show(context,getResources().getString(R.string.net_error));
        } else if (!NetworkUtil.isWifiConnected(context) && PreferenceUtils.getBoolean("SHOW_NET_CHANGE_DIALOG", true)) {
            DialogHelper.showDialog(context, getResources().getString(R.string.tips),
                    getResources().getString(R.string.dialog_wifitogprs_content),
                    getResources().getString(R.string.dialog_wifitogprs_continue),
                    getResources().getString(R.string.cancel), new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (null != downloadTask) {
                                DownloadManager.startTask(downloadTask.getTag());
                            }
                            PreferenceUtils.putBoolean("SHOW_NET_CHANGE_DIALOG", false);
                        }
                    }, null, false,true);
        } else {
            if (null != downloadTask) {
                DownloadManager.startTask(downloadTask.getTag());
            }
        }
    }

    /**
     * A null task is ignored.
     */
    protected void pauseTask(DownloadTask task) {
        if (null != task) {
            DownloadManager.pauseTask(task.getTag());
        }
    }

    public void setOnClickHook(OnClickHook hook){
        clickHook = hook;
    }
}
