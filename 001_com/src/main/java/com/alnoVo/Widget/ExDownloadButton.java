/*
 * A compound download button that shows a label, a progress bar and a press highlight, and redraws
 * them for each DownloadState. bindSoftData works out the starting state from the bound software's
 * download URL, whether its package is installed and the global update map. A running
 * DownloadManager task, looked up by a hash of that URL, then overrides that state. It also hands
 * the button to the callback and sets its click listener. Later updates arrive through
 * setStateAndProgress or setProgress. Every state and progress setter does nothing unless init
 * found all three child views.
 */
package com.alnoVo.Widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.R;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.download.DownloadInfo;
import com.alnoVo.global.GlobalData;
import com.alnoVo.net.DownloadTask;
import com.alnoVo.Utils.AppUtil;
import com.alnoVo.Utils.HashUtils;
import com.alnoVo.View.DownloadState;

import java.util.Observer;

@SuppressLint("ClickableViewAccessibility")
public class ExDownloadButton extends RelativeLayout {

    private TextView textView;

    private ProgressBar progressBar;

    private ImageView coverView;

    public DownloadState downloadState;

    Context context;

    String downloadKey;

    DownloadInfo downloadInfo;

    long startTime;

    public boolean clickEnabled = false;

    /**
     * True gives the short labels; false makes labels longer and, for update and download, appends
     * downloadSizeText.
     */
    private boolean simpleMode = true;// 常规模式则文字显示较大

    /**
     * Set only when all three child views were found in the inflated layout; the state setters
     * check it before touching any of them.
     */
    private boolean viewsReady = false;

    private boolean installed = false;

    private boolean hasUpdate = false;

    /**
     * Only read when an UPDATE or UNDOWNLOAD label is drawn outside simple mode.
     */
    private String downloadSizeText = "";

    /**
     * The raw download URL; when it is empty the software has nothing to download.
     */
    String downloadMarkName = "";

    PositionListener listener;

    int position;

    SoftData softData = null;

    Observer observer = null;

    public ExDownloadButton(Context context) {
        super(context);
        init(context);
    }

    /**
     * Same setup as the single-argument constructor, plus an Observer that setResult can replace
     * later.
     */
    public ExDownloadButton(Context context, Observer observer) {
        this(context);
        this.observer = observer;
    }

    public ExDownloadButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ExDownloadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Inflates the layout into this view and looks up the cover overlay, label and progress bar
     * that every later method draws on.
     */
    private void init(Context context) {
        this.context = context;
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_download_controler, this);

        coverView = findViewById(R.id.cover);
        textView = findViewById(R.id.text);
        progressBar = findViewById(R.id.progressbar);

        if (progressBar != null && textView != null && coverView != null) {
            viewsReady = true;
        }
    }

    public void setPositionListener(int position, PositionListener listener) {
        this.position = position;
        this.listener = listener;
    }

    public SoftData getSoftData() {
        return softData;
    }

    /**
     * Call after setIsSimpleMode and setDownloadSize, because the first label is drawn here. It
     * picks a base state, lets any running task override it, then registers the button with the
     * callback.
     */
    public void bindSoftData(final SoftData softData, final DownloadCallback downloadCallback, final DownloadInfo downloadInfo) {
        this.softData = softData;
        this.downloadInfo = downloadInfo;

        try {
            // The key is the URL hash as a string, matching how tasks are keyed in
            // DownloadManager.getTasks(); if hashing fails the key is empty.
            downloadKey = String.valueOf(HashUtils.hash(this.softData.getBaseInfo().getFileInfo().getDownloadUrl()));
        } catch (Exception ex) {
            ex.printStackTrace();
            Log.d("ExDownloadButton", "downloadReceiverMarkName get error");
            downloadKey = "";
        }
        // The task is null when no task has this key. It is only read inside the containsKey
        // branch below.
        final DownloadTask downloadTask = (DownloadTask) DownloadManager.getTasks().get(downloadKey);
        downloadMarkName = this.softData.getBaseInfo().getFileInfo().getDownloadUrl();
        installed = AppUtil.isInstalled(context, this.softData.getPackageName());

        if (GlobalData.updateMap != null) {
            hasUpdate = GlobalData.updateMap.containsKey(softData.getPackageName());
        }
        // Branches are checked in order. With a URL and no install the state is UNDOWNLOAD.
        // Installed with no update entry gives INSTALLED, and installed with an entry gives
        // UPDATE. Not installed with no URL gives NONE, and the view is hidden.
        if (!TextUtils.isEmpty(downloadMarkName) && !installed) {
            setDownloadState(DownloadState.UNDOWNLOAD);
            setVisibility(View.VISIBLE);
        } else if (!hasUpdate && installed) {
            setDownloadState(DownloadState.INSTALLED);
            setVisibility(View.VISIBLE);
        } else if (hasUpdate && installed) {
            if (this != null) {
                setDownloadState(DownloadState.UPDATE);
                setVisibility(View.VISIBLE);
            }
        } else if (!installed && TextUtils.isEmpty(downloadMarkName)) {
            setDownloadState(DownloadState.NONE);
            setVisibility(View.GONE);
        }

        // A task's state replaces the base state. For example, state 0 with totalSize 2000 and
        // currentSize 500 shows DOWNLOADING with the bar a quarter full; states 1 and 2 pass 1 and
        // 1 to fill the bar.
        if (DownloadManager.getTasks().containsKey(downloadKey)) {
            // 任务状态: 0 下载中, 1 已安装, 2 下载完成, 3 暂停, 7 等待
            switch (downloadTask.state) {
                case 0:
                    setStateAndProgress(DownloadState.DOWNLOADING, downloadTask.totalSize, downloadTask.currentSize);
                    break;
                case 1:
                    setStateAndProgress(DownloadState.INSTALLED, 1, 1);
                    break;
                case 2:
                    setStateAndProgress(DownloadState.DOWNLOADFINISH, 1, 1);
                    break;
                case 3:
                    setStateAndProgress(DownloadState.STOPING, downloadTask.totalSize, downloadTask.currentSize);
                    break;
                case 7:
                    setStateAndProgress(DownloadState.WAITNG, downloadTask.totalSize, downloadTask.currentSize);
                    break;
                default:
                    break;
            }
        }
        if (downloadCallback != null) {
            downloadCallback.bindButton(this);
        }
        // A new listener replaces the old one on every bind, so a recycled button acts on its
        // latest SoftData.
        this.setOnClickListener(new DownloadClickListener(this));
    }

    /**
     * Changes only the mode and text size; the current label keeps its text until the next
     * setDownloadState.
     */
    public void setIsSimpleMode(boolean status) {
        this.simpleMode = status;
        if (!simpleMode) { // 非简单模式下重新设置文字大小
            textView.setTextSize(15);
        }
    }

    public void setDownloadSize(String downloadSize) {
        this.downloadSizeText = downloadSize;
    }

    /**
     * Shows the cover while pressed and hides it on release or cancel. Returning the superclass
     * result keeps normal click handling.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (viewsReady) {
                    coverView.setVisibility(View.VISIBLE);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (viewsReady) {
                    coverView.setVisibility(View.GONE);
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Returns before storing the state when the views are missing. Labels depend on simpleMode
     * and, for some states, downloadSizeText.
     */
    public void setDownloadState(DownloadState downloadState) {
        if (!viewsReady) {
            return;
        }
        this.downloadState = downloadState;
        switch (downloadState) {
            case STOPING:
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                if (simpleMode) {
                    textView.setText(getResources().getString(R.string.download_detail_continue));
                } else {
                    textView.setText(getResources().getString(R.string.download_detail_continuedownload));
                }
                textView.setTextColor(getResources().getColor(R.color.White));
                textView.setBackgroundColor(getResources().getColor(R.color.Transparent));
                break;
            case DOWNLOADING:
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                if (simpleMode) {
                    setDownloadBtnText(getResources().getString(R.string.stop_download2));
                } else {
                    setDownloadBtnText(getResources().getString(R.string.stop_download));
                }
                textView.setTextColor(getResources().getColor(R.color.White));
                textView.setBackgroundColor(getResources().getColor(R.color.Transparent));
                break;
            case UPDATE:
                progressBar.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.VISIBLE);
                if (simpleMode) {
                    textView.setText(getResources().getString(R.string.download_detail_update));
                } else {
                    // For example, a size text of "12MB" is shown as the update label followed by
                    // "(12MB)".
                    textView.setText(getResources().getString(R.string.download_detail_update) + "(" + downloadSizeText + ")");
                }
                textView.setTextColor(Color.WHITE);
                textView
                        .setBackgroundResource(R.drawable.bg_download_controler_green_solid);
                break;
            case DOWNLOADFINISH:
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.download_detail_install));
                textView.setTextColor(getResources().getColor(R.color.white));
                textView
                        .setBackgroundResource(R.drawable.bg_download_controler_blue_solid);
                break;
            case INSTALLED:
                progressBar.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.download_detail_launch));
                textView.setTextColor(getResources().getColor(R.color.Blue2));
                textView
                        .setBackgroundResource(R.drawable.bg_download_controler_blue_border);

                break;
            case UNDOWNLOAD:
                progressBar.setVisibility(View.INVISIBLE);
                textView.setVisibility(View.VISIBLE);
                if (simpleMode) {
                    textView.setText(getResources().getString(R.string.download_detail_download));
                } else {
                    textView.setText(getResources().getString(R.string.download_detail_download) + "(" + downloadSizeText + ")");
                }
                textView.setTextColor(getResources().getColor(R.color.white));
                textView
                        .setBackgroundResource(R.drawable.bg_download_controler_blue_solid);

                break;
            case WAITNG:
                progressBar.setVisibility(View.VISIBLE);
                textView.setVisibility(View.VISIBLE);
                textView.setText(getResources().getString(R.string.download_wait));
                textView.setTextColor(getResources().getColor(R.color.Grey));
                textView.setBackgroundResource(R.drawable.bg_download_controler_grey_border);
                break;
            // NONE and any other unlisted state hide both the bar and the label.
            default:
                progressBar.setVisibility(View.GONE);
                textView.setVisibility(View.GONE);
                break;
        }

    }

    /**
     * The label is redrawn only when the state changes, so repeated progress ticks in one state
     * don't reset the text. Max and progress are set on every call.
     */
    public void setStateAndProgress(DownloadState downloadState, int max, int progress) {
        if (!viewsReady) {
            return;
        }

        if (this.downloadState != downloadState) {
            setDownloadState(downloadState);
        }

        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    /**
     * Always moves to DOWNLOADING. Outside simple mode the label is redrawn only on a state change
     * and then set to the long stop text. In simple mode the state is redrawn on every call.
     */
    public void setProgress(int max, int progress) {
        if (!viewsReady) {
            return;
        }
        progressBar.setMax(max);
        progressBar.setProgress(progress);
        if (!simpleMode) {
            if (downloadState != DownloadState.DOWNLOADING) {
                setDownloadState(DownloadState.DOWNLOADING);
            }

            String format = getResources().getString(R.string.stop_download);
            textView.setText(format);
        } else {
            setDownloadState(DownloadState.DOWNLOADING);
            setDownloadBtnText(getResources().getString(R.string.stop_download2));
        }

    }

    /**
     * Does not check viewsReady, so it relies on the label having been found.
     */
    public void setDownloadBtnText(String text) {
        textView.setText(text);
    }

    public void setResult(Observer observer) {
        this.observer = observer;
    }

    public DownloadState getState(){
        return downloadState;
    }

}
