/*
 * Lays out the radio buttons left to right and wraps to a new row once their running width exceeds
 * the group's width. Every row takes the height of the first measured child. The layout runs only
 * once, guarded by isInit, and then replaces the group's own layout params with full width and
 * customHeight. For that reason setCustomHeight has to be called before the first layout pass.
 */
package com.zenvania.ui;

import android.content.Context;
import android.view.View;
import android.widget.RadioGroup;

public class CustomAutoFixRadoiGroup extends RadioGroup {

    /**
     * Once true, later layout passes do nothing, so children added or resized afterwards keep
     * their first positions.
     */
    boolean isInit = false;
    int itemHeight;
    int customHeight = 0;

    //gridview的自动换行效果
    private static final int VIEW_MARGIN = 0;


    public CustomAutoFixRadoiGroup(Context context) {
        super(context);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {


        if (!isInit) {

            int childCount = getChildCount();
            isInit = true;

            int width = 0;

            int row = 0;
            for (int i = 0; i < childCount; i++) {
                View child = this.getChildAt(i);

                int childWidth = child.getMeasuredWidth();
                if (itemHeight == 0) {
                    itemHeight = child.getMeasuredHeight();
                }
                int childHeight = itemHeight;

                width += childWidth;

                // With VIEW_MARGIN 0 and itemHeight 40, row 0 gives bottom 40 and row 1 gives
                // bottom 80, so the child tops are 0 and 40.
                int bottom = VIEW_MARGIN * row + childHeight + row * childHeight + VIEW_MARGIN;
                //控件左边逐渐右移,当超出布局范围(width>r-l)则换行
                if (width > r - l) {
                    // The width restarts at this child's width, which puts the child at the left
                    // edge of the new row.
                    width = childWidth;
                    row++;
                    bottom = VIEW_MARGIN * row + childHeight + row * childHeight + VIEW_MARGIN;
                }

                child.layout(width - childWidth, bottom - childHeight, width, bottom);
            }

            // The height comes from customHeight, so it stays 0 unless setCustomHeight ran first.
            RadioGroup.LayoutParams params = new RadioGroup.LayoutParams(LayoutParams.MATCH_PARENT, customHeight);
            this.setLayoutParams(params);
        }

    }

    public void setCustomHeight(int customHeight) {
        this.customHeight = customHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


}
