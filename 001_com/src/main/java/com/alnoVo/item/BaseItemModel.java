package com.alnoVo.item;

/**
 * Base of every row model shown by BaseRecyclerAdapter: the view type picks the holder, the position is the row's index in the adapter's data.
 */
public abstract class BaseItemModel {

    private int position;

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public abstract boolean isEnabled();

    public abstract boolean isSelected();

    public abstract boolean isExpanded();

    /**
     * Must match a case of the adapter's onCreateItemViewHolder.
     */
    public abstract int getViewType();
}
