package com.alnoVo.mypage;

import com.alnoVo.item.BaseItemModel;
import com.alnoVo.proto.LevelProto;

/**
 * One experience (growth) record row, shown by ExpRecordViewHolder.
 */
public class ExpRecordItem extends BaseItemModel {

    public LevelProto.LevelExpRecord record;

    /**
     * The row's index picks the indicator icon, so the icons repeat down the list.
     */
    public int getIndicatorIndex() {
        return getPosition();
    }

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isSelected() { return false; }

    @Override
    public boolean isExpanded() { return false; }

    /**
     * Case 5 in LevelExpAdapter, an experience record row.
     */
    @Override
    public int getViewType() { return 5; }
}
