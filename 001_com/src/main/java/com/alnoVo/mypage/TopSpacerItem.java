package com.alnoVo.mypage;

import com.alnoVo.item.BaseItemModel;

/**
 * Top row of the my page: the user info header, filled from the login state when bound.
 */
public class TopSpacerItem extends BaseItemModel {

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isSelected() { return false; }

    @Override
    public boolean isExpanded() { return false; }

    /**
     * This must match case 1001 in MyPageAdapter, which builds a MyUserInfoViewHolder.
     */
    @Override
    public int getViewType() { return 1001; }
}
