package com.alnoVo.floatpage;

import android.content.Context;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.floatview.BaseFloatView;

/**
 * A floating window page with an action bar (back button, title, right button) over a content
 * area that subclasses fill through contentContainer.
 */
public class BaseFloatPage extends BaseFloatView {

    public BaseFloatPage(Context context, DialogListener.BaseConfig config) {
        super(context, config);
        ensurePageFrame();
        findViewById(com.alnoVo.R.id.float_page_back).setVisibility(GONE);
        initWindowParams();
    }

    /** Lays the page out again for the current screen size. */
    protected void updateLayout() {
        requestLayout();
    }
}
