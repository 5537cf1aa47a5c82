package com.alnoVo.mypage;

import com.alnoVo.item.BaseItemModel;

/**
 * Shortcut row under the user header (my script, charge center, records, feedback); it carries no data.
 */
public class UserHeaderItem extends BaseItemModel {

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isSelected() { return false; }

    @Override
    public boolean isExpanded() { return false; }

    /**
     * This must match case 1002 in MyPageAdapter, which builds a MyShortcutViewHolder.
     */
    @Override
    public int getViewType() { return 1002; }
}
