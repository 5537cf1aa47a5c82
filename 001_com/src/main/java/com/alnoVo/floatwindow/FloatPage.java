package com.alnoVo.floatwindow;

import android.content.Context;
import android.view.View;

/**
 * One page of a floating window pager (a tab of the script menu). Its view is built once, the
 * first time the pager asks for it, with the pager's context as hostContext.
 */
public abstract class FloatPage {

    protected Context hostContext;
    private View view;

    public View getView(Context context) {
        if (view == null) {
            hostContext = context;
            view = onCreateView(context);
        }
        return view;
    }

    protected abstract View onCreateView(Context context);

    public void onShow() {
    }

    public void onHide() {
    }
}
