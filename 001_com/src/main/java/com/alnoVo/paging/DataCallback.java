package com.alnoVo.paging;

import com.alnoVo.item.BaseItemModel;

import java.util.List;

/**
 * Answer of a PagedDataLoader for one page: the page's items, or a failure.
 */
public interface DataCallback {

    void onDataLoaded(List<? extends BaseItemModel> data);

    void onLoadFailed();
}
