package com.alnoVo.Widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * Row of tab titles over a ViewPager with an underline that follows the scroll; tapping a title shows its page.
 */
public class TitleIndicator extends LinearLayout implements View.OnClickListener {
    private static final int COLOR_NORMAL = Color.parseColor("#666666");
    private static final int COLOR_SELECTED = Color.parseColor("#ff8a00");

    private final Paint linePaint = new Paint();
    private List<TabInfo> tabs;
    private ViewPager pager;
    private int selected;
    private int scrollX;

    public TitleIndicator(Context context) {
        super(context);
        setup();
    }

    public TitleIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setup();
    }

    private void setup() {
        setOrientation(HORIZONTAL);
        setWillNotDraw(false);
        linePaint.setColor(COLOR_SELECTED);
    }

    /**
     * Builds one title per tab and selects the tab at position.
     */
    public void init(int position, List tabs, ViewPager pager) {
        this.tabs = tabs;
        this.pager = pager;
        removeAllViews();
        for (int i = 0; i < tabs.size(); i++) {
            TabInfo tab = (TabInfo) tabs.get(i);
            TextView title = new TextView(getContext());
            title.setText(tab.getName());
            title.setGravity(Gravity.CENTER);
            title.setTextSize(15);
            title.setPadding(0, 24, 0, 24);
            title.setTag(i);
            title.setOnClickListener(this);
            addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        onSwitched(position);
    }

    /** The pager scrolled to x pixels from its first page. */
    public void onScrolled(int x) {
        scrollX = x;
        invalidate();
    }

    /** The page at position became the current one. */
    public void onSwitched(int position) {
        selected = position;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.setSelected(i == position);
            if (child instanceof TextView) {
                ((TextView) child).setTextColor(i == position ? COLOR_SELECTED : COLOR_NORMAL);
            }
        }
        if (pager != null && pager.getWidth() > 0) {
            scrollX = position * (pager.getWidth() + pager.getPageMargin());
        }
        invalidate();
    }

    public int getSelected() {
        return selected;
    }

    @Override
    public void onClick(View v) {
        int position = (Integer) v.getTag();
        if (pager != null) {
            pager.setCurrentItem(position);
        }
        onSwitched(position);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getChildCount();
        if (count == 0) {
            return;
        }
        float tabWidth = getWidth() / (float) count;
        float left;
        if (pager != null && pager.getWidth() > 0) {
            left = scrollX * tabWidth / (pager.getWidth() + pager.getPageMargin());
        } else {
            left = selected * tabWidth;
        }
        canvas.drawRect(left, getHeight() - 6, left + tabWidth, getHeight(), linePaint);
    }

    /**
     * One tab: its id, title, whether it shows a new-item mark, and the fragment class of its page.
     */
    public static class TabInfo {
        private final int id;
        private final String name;
        public boolean hasTips;
        public Class fragmentClass;
        public Fragment fragment;

        public TabInfo(int id, String name, Class fragmentClass) {
            this(id, name, false, fragmentClass);
        }

        public TabInfo(int id, String name, boolean hasTips, Class fragmentClass) {
            this.id = id;
            this.name = name;
            this.hasTips = hasTips;
            this.fragmentClass = fragmentClass;
        }

        public int getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
