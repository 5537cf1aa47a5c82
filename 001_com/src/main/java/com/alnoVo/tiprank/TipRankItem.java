package com.alnoVo.tiprank;

import com.alnoVo.item.BaseItemModel;
import com.alnoVo.proto.TipDefinitions;

/**
 * One tip of a script's tip list: type 2 a row of the rank list (rank medal or number), type 1 a
 * row of the detail page's short list (indicator by position).
 */
public class TipRankItem extends BaseItemModel {
    public int type;
    public TipDefinitions.TipRecord record;

    public void setViewType(int type) {
        this.type = type;
    }

    public void setRecord(TipDefinitions.TipRecord record) {
        this.record = record;
    }

    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public boolean isSelected() {
        return false;
    }

    @Override
    public boolean isExpanded() {
        return false;
    }

    @Override
    public int getViewType() {
        return type;
    }
}
