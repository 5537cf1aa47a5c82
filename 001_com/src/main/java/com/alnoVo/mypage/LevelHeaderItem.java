package com.alnoVo.mypage;

import com.alnoVo.item.BaseItemModel;

/**
 * A column title of the level table, shown by TitleViewHolder.
 */
public class LevelHeaderItem extends BaseItemModel {

    public String title;

    public LevelHeaderItem setText(String title) {
        this.title = title;
        return this;
    }

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isSelected() { return false; }

    @Override
    public boolean isExpanded() { return false; }

    /**
     * Case 4 in LevelExpAdapter, a header cell.
     */
    @Override
    public int getViewType() { return 4; }
}
