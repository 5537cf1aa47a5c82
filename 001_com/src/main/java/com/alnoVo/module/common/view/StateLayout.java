package com.alnoVo.module.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnoVo.R;

/**
 * Stands over a list while it has nothing to show: loading, request failed, no data or no
 * network. Taps on the last three are reported to the StateListener so the page can retry;
 * showContent hides the layout.
 */
public class StateLayout extends FrameLayout {

    public enum StateClickType {
        CLICK_REQUEST_FAILED,
        CLICK_NO_DATA,
        CLICK_NO_NET
    }

    public interface StateListener {
        void onStateClick(StateClickType type);
    }

    private View progressBar;
    private TextView tipsText;
    private int noDataWording = R.string.xx_state_layout_no_data;
    /**
     * What a tap reports now; null while loading.
     */
    private StateClickType clickType;
    private StateListener stateListener;

    public StateLayout(Context context) {
        super(context);
        initView(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.xx_view_state_layout, this);
        progressBar = findViewById(R.id.xx_state_layout_progress);
        tipsText = (TextView) findViewById(R.id.xx_state_layout_tips_tv);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickType != null && stateListener != null) {
                    stateListener.onStateClick(clickType);
                }
            }
        });
    }

    public void setStateListener(StateListener listener) {
        stateListener = listener;
    }

    /**
     * The text shown by showNoData.
     */
    public void setNoDataWording(int resId) {
        noDataWording = resId;
    }

    public void showLoading() {
        show(null, R.string.xx_state_layout_loading);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void showRequestFailed() {
        show(StateClickType.CLICK_REQUEST_FAILED, R.string.xx_state_layout_request_failed);
    }

    public void showNoData() {
        show(StateClickType.CLICK_NO_DATA, noDataWording);
    }

    public void showNoNetwork() {
        show(StateClickType.CLICK_NO_NET, R.string.xx_state_layout_no_network);
    }

    public void showContent() {
        clickType = null;
        setVisibility(View.GONE);
    }

    private void show(StateClickType type, int textRes) {
        clickType = type;
        setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
        tipsText.setText(textRes);
    }
}
