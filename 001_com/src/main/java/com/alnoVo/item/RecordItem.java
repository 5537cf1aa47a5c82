package com.alnoVo.item;

/**
 * A row of the "my scripts" lists (bought, added, local): a title and a line under it.
 */
public class RecordItem extends BaseItemModel {
    public final String title;
    public final String info;

    public RecordItem(String title, String info) {
        this.title = title;
        this.info = info;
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
        return 0;
    }
}
