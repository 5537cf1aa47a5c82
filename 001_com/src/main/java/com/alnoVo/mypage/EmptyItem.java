package com.alnoVo.mypage;

import com.alnoVo.item.BaseItemModel;

/**
 * Spacer row put in front of the find-more entries; it carries no data.
 */
public class EmptyItem extends BaseItemModel {

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isSelected() { return false; }

    @Override
    public boolean isExpanded() { return false; }

    /**
     * This must match case 1005 in MyPageAdapter, which builds an EmptyViewHolder.
     */
    @Override
    public int getViewType() { return 1005; }
}
