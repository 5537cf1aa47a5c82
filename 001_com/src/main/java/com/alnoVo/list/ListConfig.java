package com.alnoVo.list;

import android.content.Context;

/**
 * How a paged list shows itself: its context, the text shown while it is empty, and who hears
 * when its empty / error page changes state.
 */
public class ListConfig {

    public interface OnStateChangeListener {
        void onStateChanged(int state);
    }

    private Context context;
    private String emptyText;
    private OnStateChangeListener onStateChangeListener;

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public String getEmptyText() {
        return emptyText;
    }

    public void setEmptyText(String emptyText) {
        this.emptyText = emptyText;
    }

    public OnStateChangeListener getOnStateChangeListener() {
        return onStateChangeListener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        this.onStateChangeListener = listener;
    }
}
