package com.alnoVo.viewcontext;

import android.content.Context;
import android.view.ContextThemeWrapper;

import com.alnoVo.R;

/**
 * Context of the floating window's views: the application context with the app's theme, since
 * the overlay has no activity to lend one.
 */
public class ViewContext extends ContextThemeWrapper {

    public ViewContext(Context base) {
        super(base, R.style.AppTheme);
    }
}
