package com.alnoVo.common.widget.list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnoVo.R;

/**
 * Load-more footer of the pull views: idle hint, loading spinner, no-more text or tap-to-retry.
 */
public class XXPullFooter extends FrameLayout {

    private View contentLayout;

    private ProgressBar progressBar;

    private TextView tipsText;

    public XXPullFooter(Context context) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.xx_widget_pull_footer, this);
        contentLayout = findViewById(R.id.xx_widget_pull_footer_content);
        progressBar = (ProgressBar) findViewById(R.id.xx_widget_pull_footer_progress);
        tipsText = (TextView) findViewById(R.id.xx_widget_pull_footer_tips_tv);
        finishLoading();
    }

    public void showLoading() {
        progressBar.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.xlistview_footer_hint_loading);
    }

    /**
     * Back to the idle hint after a page has arrived.
     */
    public void finishLoading() {
        progressBar.setVisibility(View.GONE);
        tipsText.setText(R.string.xlistview_footer_hint_normal);
    }

    public void showNoMore() {
        progressBar.setVisibility(View.GONE);
        tipsText.setText(R.string.xlistview_footer_hint_no_more);
    }

    public void showRetry() {
        progressBar.setVisibility(View.GONE);
        tipsText.setText(R.string.xlistview_footer_hint_retry);
    }

    /**
     * Idle hint again, and taps no longer retry.
     */
    public void resetState() {
        finishLoading();
        setOnClickListener(null);
        setClickable(false);
    }

    public void hideContent() {
        contentLayout.setVisibility(View.GONE);
    }

    public void showContent() {
        contentLayout.setVisibility(View.VISIBLE);
    }

    public void setBgColor(int color) {
        setBackgroundColor(color);
    }
}
