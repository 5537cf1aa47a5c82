package com.alnoVo.DanMuKu.Emoji;

import android.support.v4.view.ViewPager;

/**
 * Keeps the face panel off its empty end pages and its dots on the page shown.
 */
class PageChangeListener implements ViewPager.OnPageChangeListener {
    private final FaceRelativeLayout layout;

    PageChangeListener(FaceRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onPageSelected(int position) {
        int last = layout.dotViews.size() - 1;
        if (position == 0) {
            layout.facePager.setCurrentItem(1);
            return;
        }
        if (position == last) {
            layout.facePager.setCurrentItem(last - 1);
            return;
        }
        layout.currentPage = position - 1;
        layout.updateDots(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
