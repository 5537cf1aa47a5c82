package com.alnoVo.tab;

import android.content.Context;
import android.util.AttributeSet;

import com.alnoVo.Widget.ViewPagerCompat;

/**
 * The pager of a tabbed screen; setViewTouchMode(false) lets its pages change by the tabs only.
 */
public class ContentViewPager extends ViewPagerCompat {

    public ContentViewPager(Context context) {
        super(context);
    }

    public ContentViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setViewTouchMode(boolean touchMode) {
        this.touchMode = touchMode;
    }
}
