/*
 * Lets the parent take over touch events only when horizontal scrolling is clamped at an edge, and
 * asks the parent not to intercept otherwise.
 */
package com.alnoVo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * 描述：  只有横向滑动到边界时才允许父布局拦截触摸事件
 */

public class HorizontalScrollViewCompat extends HorizontalScrollView {

    public HorizontalScrollViewCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HorizontalScrollViewCompat(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // clampedX is true when the scroll has hit the left or right limit.
        if (clampedX && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(false);
        } else {
            getParent().requestDisallowInterceptTouchEvent(true);
        }

        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY);
    }
}
