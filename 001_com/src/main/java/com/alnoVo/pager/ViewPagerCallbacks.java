package com.alnoVo.pager;

import android.support.v4.view.ViewPager;

/**
 * The callbacks of a ViewPager.
 */
public class ViewPagerCallbacks {

    public interface OnPageChangeListener extends ViewPager.OnPageChangeListener {
    }
}
