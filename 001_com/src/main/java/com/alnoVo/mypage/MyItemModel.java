/*
 * Holds one icon row of the my page: icon resource, title, tips text, click handler and arrow
 * visibility, each set by a chained setter; view type 1004 is the case MyPageAdapter inflates as
 * an IconItemViewHolder.
 */
package com.alnoVo.mypage;

import android.view.View;

import com.alnoVo.item.BaseItemModel;

public class MyItemModel extends BaseItemModel {

    /**
     * Until set, iconRes is 0, title, tips and clickListener are null and arrowVisible is false,
     * so code reading these fields has to handle those defaults.
     */
    public int iconRes;
    public String title;
    public String tips;
    public View.OnClickListener clickListener;
    public boolean arrowVisible;

    public MyItemModel setIconRes(int iconRes) {
        this.iconRes = iconRes;
        return this;
    }

    public MyItemModel setTitle(String title) {
        this.title = title;
        return this;
    }

    public MyItemModel setTips(String tips) {
        this.tips = tips;
        return this;
    }

    public MyItemModel setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
        return this;
    }

    public MyItemModel setArrowVisible(boolean arrowVisible) {
        this.arrowVisible = arrowVisible;
        return this;
    }

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isSelected() { return false; }

    @Override
    public boolean isExpanded() { return false; }

    @Override
    public int getViewType() { return 1004; }
}
