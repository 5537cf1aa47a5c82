package com.alnoVo.Widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager of the floating window; with scrollEnabled false the pages change only through the
 * tabs, not by swiping.
 */
public class FloatViewPager extends ViewPager {

    public boolean scrollEnabled = true;

    public FloatViewPager(Context context) {
        super(context);
    }

    public FloatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }
}
