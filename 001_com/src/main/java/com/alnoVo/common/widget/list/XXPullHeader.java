/*
 * Serves as the pull-to-refresh header that a PtrFrameLayout drives through its UI callbacks,
 * showing an arrow or a progress bar, a hint text and a last-refresh label. onUIPositionChange
 * moves between the normal and ready states as the pull percent changes, and the prepared flag
 * makes the ready transition run once per pull. onUIRefreshBegin swaps the arrow for the progress
 * bar and the loading hint. onUIRefreshComplete records the completion time, which getRefreshTime
 * reads when the next pull is prepared.
 */
package com.alnoVo.common.widget.list;

import android.content.Context;
import android.text.format.Time;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.common.widget.list.cube.PtrFrameLayout;
import com.alnoVo.common.widget.list.cube.PtrIndicator;
import com.alnoVo.common.widget.list.cube.PtrUIHandler;
import com.alnoVo.log.Logger;

public class XXPullHeader extends FrameLayout implements PtrUIHandler {

    private ProgressBar progressBar;

    private TextView tipsText;

    private ImageView arrowView;

    private TextView timeText;

    /**
     * Set at construction and again at each refresh completion; getRefreshTime measures elapsed
     * milliseconds from it.
     */
    private long lastRefreshTime;

    /**
     * Turns the arrow from 0 to -180 degrees about its own center.
     */
    private Animation rotateUp;

    private Animation rotateDown;

    /**
     * Shared by both rotations, in milliseconds.
     */
    private final int animationDuration = 180;

    /**
     * Becomes true when the ready state is first shown during a pull and is cleared only when the
     * pull percent returns to exactly 0.
     */
    private boolean prepared = false;

    public XXPullHeader(Context context) {
        super(context);
        initView(context);
    }

    public XXPullHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * Inflating into this frame makes the header's children findable through findViewById right
     * after.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.xx_widget_pull_header, this);
        progressBar = (ProgressBar) findViewById(R.id.xx_widget_pull_view_head_progress_view_head_progressbar);
        tipsText = (TextView) findViewById(R.id.xx_widget_pull_view_head_tips_tv);
        timeText = (TextView) findViewById(R.id.xx_widget_pull_view_head_tv_time);
        arrowView = (ImageView) findViewById(R.id.xx_widget_pull_view_head_progress_view);

        // Starting at the current time means the first label, set below, uses the fixed literal
        // rather than a formatted date.
        lastRefreshTime = System.currentTimeMillis();

        rotateUp = new RotateAnimation(0, -180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUp.setDuration(animationDuration);
        // Fill-after keeps the arrow rotated once the animation ends, until clearAnimation is
        // called.
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDown.setDuration(animationDuration);
        rotateDown.setFillAfter(true);
        timeText.setText(getRefreshTime());
    }


    @Override
    public void onUIReset(PtrFrameLayout frame) {
        // Only logs; the visible reset to the normal hint happens in onUIPositionChange when the
        // percent reaches 0.
        Logger.debug("GPPullHeader", "onUIReset");
    }

    @Override
    public void onUIRefreshPrepare(PtrFrameLayout frame) {
        Logger.debug("GPPullHeader", "onUIRefreshPrepare");
        // The label is rebuilt at each prepare, so it reflects the time of the previous completion
        // as of this pull.
        timeText.setText(getRefreshTime());
    }


    @Override
    public void onUIRefreshBegin(PtrFrameLayout frame) {
        Logger.debug("GPPullHeader", "onUIRefreshBegin");
        // Clearing is needed because fill-after would otherwise keep the arrow drawn in its
        // rotated position.
        arrowView.clearAnimation();
        arrowView.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.VISIBLE);
        tipsText.setText(R.string.xlistview_header_hint_loading);
    }

    @Override
    public void onUIRefreshComplete(PtrFrameLayout frame) {
        Logger.debug("GPPullHeader", "onUIRefreshComplete");
        // The label is not updated here; the new time only shows at the next onUIRefreshPrepare.
        lastRefreshTime = System.currentTimeMillis();
    }

    @Override
    public void onUIPositionChange(PtrFrameLayout frame, boolean isUnderTouch, byte status, PtrIndicator ptrIndicator) {
        // Between 0 and 0.7 neither branch runs, so pulling to 0.75 and back to 0.4 keeps the
        // ready hint and the flipped arrow until the percent is exactly 0.
        if (ptrIndicator.getCurrentPercent() > 0.7) {
            if (!prepared) {
                prepared = true;
                Logger.debug("GPPullHeader", "onPrepared!!!!!!");
                arrowView.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
                arrowView.startAnimation(rotateUp);
                tipsText.setText(R.string.xlistview_header_hint_ready);
            }
        } else if (ptrIndicator.getCurrentPercent() == 0) {
            prepared = false;
            Logger.debug("GPPullHeader", "onReset");
            arrowView.clearAnimation();
            arrowView.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.INVISIBLE);
            tipsText.setText(R.string.xlistview_header_hint_normal);
        }
    }

    /**
     * Builds the text inserted into the refreshed-format resource: the fixed literal, or a date
     * and time with a morning or afternoon label.
     */
    public String getRefreshTime() {
        String time = "刚刚";
        // Within 20000 ms the fixed literal is used. Otherwise the last refresh time is
        // formatted.
        if (System.currentTimeMillis() - lastRefreshTime > 20000) {
            Time now = new Time();
            now.set(lastRefreshTime);
            int year = now.year;
            // Time.month counts from 0, so adding 1 gives 1 to 12.
            int month = now.month + 1;
            int day = now.monthDay;
            int hour = now.hour;
            int minute = now.minute;
            int second = now.second;
            // Hours 12–23 use the afternoon label, with hour minus 12 from 13 on, so 15:05:09 shows
            // as the label plus "3:5:9", with no zero padding. Hour 0 keeps the morning label
            // unchanged.
            if (hour >= 12) {
                time = year + "-" + month + "-" + day + " " + getContext().getResources().getString(R.string.afternoon) + (hour > 12 ? hour - 12 : hour)
                        + ":" + minute + ":" + second;
            } else {
                time = year + "-" + month + "-" + day + " " + getContext().getResources().getString(R.string.morning) + hour + ":"
                        + minute + ":" + second;
            }
        }
        // The chosen time string fills the placeholder of the localized format resource.
        return String.format(getContext()
                .getResources().getString(R.string.item_refresh_head_refreshed_format), time);
    }


}
