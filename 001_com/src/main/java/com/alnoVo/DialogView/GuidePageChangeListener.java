package com.alnoVo.DialogView;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.alnoVo.R;

/**
 * 引导页翻页监听：让底部四个圆点中当前页的那个高亮。
 */
public class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

    private final GuideWindowActivity activity;

    public GuidePageChangeListener(GuideWindowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        ImageView[] indicators = {activity.indicator0, activity.indicator1, activity.indicator2, activity.indicator3};
        for (int i = 0; i < indicators.length; i++) {
            indicators[i].setImageResource(i == position ? R.drawable.guide_page_indicator_selected : R.drawable.guide_page_indicator);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
