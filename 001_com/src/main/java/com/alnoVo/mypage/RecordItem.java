package com.alnoVo.mypage;

import com.alnoVo.item.BaseItemModel;
import com.alnoVo.protocol.entry.RecordEntry;

/**
 * One income / outcome record row, shown by IncomeOutcomeViewHolder.
 */
public class RecordItem extends BaseItemModel {

    public RecordEntry record;

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isSelected() { return false; }

    @Override
    public boolean isExpanded() { return false; }

    /**
     * The only view type IncomeOutcomeAdapter accepts.
     */
    @Override
    public int getViewType() { return 2; }
}
