package com.alnoVo.tab;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.alnoVo.Widget.TitleIndicator;

import java.util.List;

/**
 * TitleIndicator over pages whose fragments the screen made itself; it follows the pager as it
 * scrolls and switches.
 */
public class TabIndicator extends TitleIndicator {

    public TabIndicator(Context context) {
        super(context);
    }

    public TabIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** One title per tab, the tab at position selected, following pager. */
    public void setup(int position, List tabs, final ViewPager pager, Context context) {
        init(position, tabs, pager);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                onScrolled(position * (pager.getWidth() + pager.getPageMargin()) + positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                onSwitched(position);
            }
        });
    }

    public void setCurrentTab(int position) {
        getChildAt(position).performClick();
    }

    /** A tab with the fragment of its page. */
    public static class TabInfo extends TitleIndicator.TabInfo {

        public TabInfo(int id, String name, boolean hasTips, Fragment fragment) {
            super(id, name, hasTips, fragment.getClass());
            this.fragment = fragment;
        }
    }
}
