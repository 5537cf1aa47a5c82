/*
 * Shows a download action as a label over a progress bar, with a cover image visible only while
 * the view is pressed. setDownloadState restyles the label's text, colors and background for each
 * DownloadState. The progress methods push max and current values into the bar and re-apply the
 * state when it changes or, in simple mode, on every updateProgress call. Simple mode uses short
 * labels, while full mode enlarges the text and appends downloadSize to the download and update
 * labels. The state and progress methods return early unless all three child views were found.
 */
package com.alnoVo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.DownloadState;

public class ExDetailDownloadController extends RelativeLayout {

    private ProgressBar progressBar;

    private TextView textView;

    private ImageView coverImage;

    /**
     * Last state applied by setDownloadState; updateDownloadState compares against it to avoid
     * restyling on every progress update.
     */
    public DownloadState downloadState;

    /**
     * True only when the progress bar, label and cover were all found in the inflated layout.
     */
    private boolean ready = false;

    /**
     * 是否简易模式
     */
    private boolean simpleMode = true;

    /**
     * 游戏大小
     */
    private String downloadSize = "";

    public ExDetailDownloadController(Context context) {
        super(context);
        initViews(context);
    }

    public ExDetailDownloadController(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ExDetailDownloadController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * Turning simple mode off sets the label size to 15 (scaled pixels by default); turning it
     * back on leaves that size. The current label is not redrawn until the next state change.
     */
    public void setIsSimpleMode(boolean isSimpleMode) {
        this.simpleMode = isSimpleMode;
        if (!this.simpleMode) {
            textView.setTextSize(15);
        }
    }

    /**
     * Only read when a download or update label is next built in full mode, so set it before
     * setDownloadState.
     */
    public void setDownloadSize(String str) {
        this.downloadSize = str;
    }

    /**
     * The three views are looked up after inflating; any missing one leaves ready false and
     * disables the state and progress methods.
     */
    private void initViews(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.widget_download_controler, this);
        coverImage = (ImageView) findViewById(R.id.cover);
        textView = (TextView) findViewById(R.id.text);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        if (progressBar != null && textView != null && coverImage != null) {
            ready = true;
        }
    }

    /**
     * Shows the cover on press and hides it on release or cancel, then lets the superclass handle
     * the event so clicks still fire.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
        case MotionEvent.ACTION_DOWN:
            if (ready) {
                coverImage.setVisibility(VISIBLE);
            }
            break;
        case MotionEvent.ACTION_UP:
            if (ready) {
                coverImage.setVisibility(GONE);
            }
            break;
        case MotionEvent.ACTION_CANCEL:
            if (ready) {
                coverImage.setVisibility(GONE);
            }
            break;
        }
        return super.onTouchEvent(event);
    }

    public void setDownloadState(DownloadState state) {
        if (!ready) {
            return;
        }

        this.downloadState = state;

        // A null state hides both the bar and the label.
        if (state == null) {
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            return;
        }

        switch (this.downloadState) {
        case UNDOWNLOAD:
            // INVISIBLE keeps the bar's layout space, unlike GONE in the null and default cases.
            progressBar.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            if (simpleMode) {
                textView.setText(getResources().getString(R.string.download_detail_download));
            } else {
                // Full mode appends the size in parentheses, e.g. a size of "35M" gives the
                // download label followed by "(35M)".
                textView.setText(getResources().getString(R.string.download_detail_download) + "(" + downloadSize + ")");
            }
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_download_controler_blue_solid));
            break;
        case DOWNLOADING:
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            if (simpleMode) {
                // Goes through setDownloadBtnText, which updateProgress also uses for the same
                // labels.
                setDownloadBtnText(getResources().getString(R.string.stop_download2));
            } else {
                setDownloadBtnText(getResources().getString(R.string.stop_download));
            }
            textView.setTextColor(getResources().getColor(R.color.White));
            textView.setBackgroundColor(getResources().getColor(R.color.Transparent));
            break;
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
        case DOWNLOADFINISH:
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getResources().getString(R.string.download_detail_install));
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_download_controler_blue_solid));
            break;
        case WAITNG:
            progressBar.setVisibility(View.VISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getResources().getString(R.string.download_wait));
            textView.setTextColor(getResources().getColor(R.color.Grey));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_download_controler_grey_border));
            break;
        case UPDATE:
            progressBar.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            if (simpleMode) {
                textView.setText(getResources().getString(R.string.download_detail_update));
            } else {
                textView.setText(getResources().getString(R.string.download_detail_update) + "(" + downloadSize + ")");
            }
            textView.setTextColor(getResources().getColor(R.color.white));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_download_controler_green_solid));
            break;
        case INSTALLED:
            progressBar.setVisibility(View.INVISIBLE);
            textView.setVisibility(View.VISIBLE);
            textView.setText(getResources().getString(R.string.download_detail_launch));
            textView.setTextColor(getResources().getColor(R.color.Blue2));
            textView.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_download_controler_blue_border));
            break;
        default:
            progressBar.setVisibility(View.GONE);
            textView.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Restyles only when the state differs from the last one applied, then always updates the
     * bar's max and progress.
     */
    public void updateDownloadState(DownloadState state, int max, int progress) {
        if (!ready) {
            return;
        }

        if (downloadState != state) {
            setDownloadState(state);
        }

        progressBar.setMax(max);
        progressBar.setProgress(progress);
    }

    /**
     * Takes progress before max and swaps them into updateDownloadState's max-then-progress order.
     */
    public void setDownloadProgress(DownloadState state, int progress, int max) {
        updateDownloadState(state, max, progress);
    }

    /**
     * Full mode switches to DOWNLOADING only when needed and then writes the long stop label.
     * Simple mode re-applies DOWNLOADING on every call, replacing any other state, and writes the
     * short stop label.
     */
    public void updateProgress(int max, int progress) {
        if (!ready) {
            return;
        }

        progressBar.setMax(max);
        progressBar.setProgress(progress);
        if (!simpleMode)
        {
            if (downloadState != DownloadState.DOWNLOADING) {
                setDownloadState(DownloadState.DOWNLOADING);
            }
            String text = getResources().getString(R.string.stop_download);
            textView.setText(text);
        }
        if (simpleMode) {
            setDownloadState(DownloadState.DOWNLOADING);
            setDownloadBtnText(getResources().getString(R.string.stop_download2));
        }
    }

    /**
     * Writes the label directly without the ready check, so it needs the label view to exist.
     */
    public void setDownloadBtnText(String ss) {
        textView.setText(ss);
    }

}
