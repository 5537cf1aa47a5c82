/*
 * Wraps one PlayerInfo entry and a count for a find-more row; the setters return this for
 * chaining, and view type 1006 is the case MyPageAdapter builds as a FindMoreItemViewHolder.
 */
package com.alnoVo.mypage;

import com.alnoVo.proto.DownloadProto;
import com.alnoVo.item.BaseItemModel;

public class FindMoreItemModel extends BaseItemModel {

    public DownloadProto.PlayerInfo entry;
    public int sortOrder;
    public int count = 0;

    /**
     * entry has no initial value, so it stays null until this setter runs.
     */
    public FindMoreItemModel setEntry(DownloadProto.PlayerInfo entry) {
        this.entry = entry;
        return this;
    }

    public FindMoreItemModel setCount(int count) {
        this.count = count;
        return this;
    }

    @Override
    public boolean isEnabled() { return true; }

    @Override
    public boolean isSelected() { return false; }

    @Override
    public boolean isExpanded() { return false; }

    @Override
    public int getViewType() { return 1006; }
}
