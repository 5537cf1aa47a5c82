package com.alnoVo.Widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * Row of tab titles over a ViewPager with a bar under the selected one; tapping a title turns the
 * pager to its page.
 */
public class PagerIndicator extends LinearLayout {

    public static class TabInfo {
        public String name;
        public boolean hasTips;
        public Class clss;

        public TabInfo(String name, boolean hasTips, Class clss) {
            this.name = name;
            this.hasTips = hasTips;
            this.clss = clss;
        }
    }

    private final List<TextView> tabViews = new ArrayList<>();
    private LinearLayout tabRow;
    private View indicator;
    private int selected = -1;

    public PagerIndicator(Context context) {
        this(context, null);
    }

    public PagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setup(int start, List tabs, final ViewPager pager) {
        removeAllViews();
        tabViews.clear();
        tabRow = new LinearLayout(getContext());
        addView(tabRow, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        for (int i = 0; i < tabs.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(((TabInfo) tabs.get(i)).name);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    pager.setCurrentItem(index);
                }
            });
            tabRow.addView(tab, new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
            tabViews.add(tab);
        }
        indicator = new View(getContext());
        indicator.setBackgroundColor(0xFF3F9BF0);
        addView(indicator, new LayoutParams(0, (int) (2 * getResources().getDisplayMetrics().density)));
        pager.setCurrentItem(start);
        selectTab(start);
    }

    public void selectTab(int position) {
        selected = position;
        for (int i = 0; i < tabViews.size(); i++) {
            tabViews.get(i).setSelected(i == position);
            tabViews.get(i).setTextColor(i == position ? 0xFF3F9BF0 : 0xFF666666);
        }
        if (!tabViews.isEmpty() && getWidth() > 0) {
            moveIndicator(getWidth() * position);
        }
    }

    public int getSelected() {
        return selected;
    }

    /** offset: the pager's scroll across all pages, scaled to this view's width. */
    public void moveIndicator(int offset) {
        if (indicator == null || tabViews.isEmpty()) {
            return;
        }
        LayoutParams params = (LayoutParams) indicator.getLayoutParams();
        params.width = getWidth() / tabViews.size();
        params.leftMargin = offset / tabViews.size();
        indicator.setLayoutParams(params);
    }
}
