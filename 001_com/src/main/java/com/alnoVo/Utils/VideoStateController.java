package com.alnoVo.Utils;

import android.view.View;

/**
 * Shows the view of an inline video's state: the block (spinner) view while loading, the no-data
 * or no-network view with a tap to retry, none while it plays.
 */
public class VideoStateController {

    View blockView;
    View noDataView;
    View noNetView;
    Runnable retryAction;
    private VideoState state = VideoState.Finish;

    VideoStateController() {
    }

    void bind() {
        View.OnClickListener retry = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (retryAction != null) {
                    retryAction.run();
                }
            }
        };
        if (noDataView != null) {
            noDataView.setOnClickListener(retry);
        }
        if (noNetView != null) {
            noNetView.setOnClickListener(retry);
        }
    }

    public VideoState getState() {
        return state;
    }

    public void setState(VideoState state) {
        this.state = state;
        show(blockView, state == VideoState.Loading);
        show(noDataView, state == VideoState.NoData);
        show(noNetView, state == VideoState.NoNet);
    }

    private static void show(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
