package com.alnoVo.common.widget.list;

import android.view.ViewGroup;

import com.alnoVo.net.RequestCallback;

/**
 * What a BaseListView asks of its owner: a page of rows from startIndex (callback.onSuccess with
 * the page's row data, a List, in result.data; false when the request was not sent), a holder per
 * row, and whether the list pages and refreshes.
 */
public interface GPListBaseInter {

    boolean loadData(int startIndex, RequestCallback callback);

    BaseHolder createHolder(ViewGroup parent, int viewType);

    boolean canLoadMore();

    boolean canRefresh();
}
