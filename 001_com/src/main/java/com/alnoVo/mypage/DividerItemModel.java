/*
 * Describes one divider row by height, top and bottom margins and color, set through chained
 * setters that each return this; its view type 1003 is the case MyPageAdapter turns into a
 * DividerViewHolder.
 */
package com.alnoVo.mypage;

import com.alnoVo.R;
import com.alnoVo.item.BaseItemModel;
import com.alnoVo.util.AppContext;

/**
 * 封装的分割线
 */
public class DividerItemModel extends BaseItemModel {
    public int height = 0;
    public int marginTop = 0;
    public int marginBottom = 0;
    /**
     * The default color is read from resources when the model is created, so AppContext must
     * already hold a context at that point.
     */
    public int color = AppContext.getContext().getResources().getColor(R.color.common_divider);

    public DividerItemModel setHeight(int height) {
        this.height = height;
        return this;
    }

    public DividerItemModel setMarginTop(int marginTop) {
        this.marginTop = marginTop;
        return this;
    }

    public DividerItemModel setColor(int color) {
        this.color = color;
        return this;
    }

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isSelected() { return false; }

    @Override
    public boolean isExpanded() { return false; }

    @Override
    public int getViewType() { return 1003; }

}
