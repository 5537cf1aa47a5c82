package com.alnoVo.common.widget.list;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

/**
 * Pull-to-refresh and load-more container of the main tabs' lists, reporting to a
 * ListPullListener. Like XXPullView's own methods, these can be called from any thread.
 */
public class PullRefreshLayout extends XXPullView {

    public PullRefreshLayout(Context context) {
        super(context);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullRefreshLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setGPPullCallback(final ListPullListener listener) {
        setGPPullCallback(new PullCallback() {
            @Override
            public void onRefresh(XXPullView pullView) {
                listener.onRefresh(PullRefreshLayout.this);
            }

            @Override
            public void onLoadMore(XXPullView pullView) {
                listener.onLoadMore(PullRefreshLayout.this);
            }
        });
    }

    /**
     * Shows the refreshing header without a pull; the listener is not called.
     */
    public void startRefresh() {
        new Handler(getContext().getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ptrLayout.autoRefresh();
            }
        });
    }

    public void stopRefresh() {
        refreshComplete();
    }

    public void stopLoadMore() {
        finishLoadMore();
    }

    /**
     * Ends both a running refresh and a running load-more.
     */
    public void finishPull() {
        refreshComplete();
        finishLoadMore();
    }
}
