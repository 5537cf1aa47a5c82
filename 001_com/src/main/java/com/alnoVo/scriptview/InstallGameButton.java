package com.alnoVo.scriptview;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;

import com.alnoVo.Widget.DownloadButtonCallback;
import com.alnoVo.common.widget.OnClickHook;
import com.alnoVo.download.DownloadButton;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.proto.DownloadProto.SoftData;

/**
 * The download / install / open button of a script's game. A click listener set from outside
 * (the page's click binding) runs after the button's own handling, not instead of it.
 */
public class InstallGameButton extends DownloadButton {

    /** Runs after a click has started the game's download. */
    public interface ClickHook extends OnClickHook {
    }

    private OnClickListener ownClickListener;
    private OnClickHook clickHook;

    public InstallGameButton(Context context) {
        super(context);
    }

    public InstallGameButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InstallGameButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnClickHook(OnClickHook hook) {
        clickHook = hook;
    }

    @Override
    public void setSoftData(SoftData softData) {
        setDownloadTag(DownloadTask.createTag(softData.getSoftInfo()));
        super.setSoftData(softData);
        setOnClickButton(new DownloadButtonCallback() {
            @Override
            public void onDefaultClick() {
            }

            @Override
            public void onDetailClick() {
            }

            @Override
            public void onPause(DownloadTask downloadTask) {
                DownloadManager.pauseTask(getDownloadTag());
            }

            @Override
            public void onContinue(DownloadTask downloadTask) {
                DownloadManager.startTask(getDownloadTag());
            }

            @Override
            public void onRetry(SoftData soft) {
                onStartDownload(soft);
            }

            @Override
            public void onDownloaded(DownloadTask downloadTask) {
                downloadTask.install();
            }

            @Override
            public void onOpen(SoftData soft) {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(soft.getPackageName());
                if (intent != null) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            }

            @Override
            public void onStartDownload(SoftData soft) {
                DownloadManager.addTask(getDownloadTag(), new DownloadTask(context, soft));
                DownloadManager.startTask(getDownloadTag());
                if (clickHook != null) {
                    clickHook.onClick();
                }
            }
        });
    }

    @Override
    public void setOnClickListener(final OnClickListener listener) {
        // The first listener is the button's own, set while it is built.
        if (ownClickListener == null) {
            ownClickListener = listener;
            super.setOnClickListener(listener);
            return;
        }
        super.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ownClickListener.onClick(v);
                if (listener != null) {
                    listener.onClick(v);
                }
            }
        });
    }
}
