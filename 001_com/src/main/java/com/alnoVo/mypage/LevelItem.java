package com.alnoVo.mypage;

import com.alnoVo.item.BaseItemModel;

/**
 * One cell of the level table (level, title, required exp or reward), shown by TextViewHolder.
 */
public class LevelItem extends BaseItemModel {

    public String content;

    public LevelItem setText(String content) {
        this.content = content;
        return this;
    }

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isSelected() { return false; }

    @Override
    public boolean isExpanded() { return false; }

    /**
     * Case 3 in LevelExpAdapter, a table cell.
     */
    @Override
    public int getViewType() { return 3; }
}
