package com.alnoVo.pager;

import android.support.v4.view.PagerAdapter;

/**
 * Base of the adapters that put fixed page views into a GuideViewPager.
 */
public abstract class ViewPagerAdapter extends PagerAdapter {
}
