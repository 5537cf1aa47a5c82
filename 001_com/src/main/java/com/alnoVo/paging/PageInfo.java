package com.alnoVo.paging;

import com.alnoVo.item.BaseItemModel;

import java.util.List;

/**
 * One page asked of a loader by a paged list: the loader hands the page's rows back through it,
 * or tells that the page failed.
 */
public class PageInfo {
    private final DataCallback callback;

    public PageInfo(DataCallback callback) {
        this.callback = callback;
    }

    public void onLoaded(List<? extends BaseItemModel> rows) {
        callback.onDataLoaded(rows);
    }

    public void onFailed() {
        callback.onLoadFailed();
    }
}
