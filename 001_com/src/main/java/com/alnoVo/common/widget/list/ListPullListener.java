package com.alnoVo.common.widget.list;

/**
 * Told by a PullRefreshLayout when the user pulls to refresh or scrolls to the end for more.
 */
public interface ListPullListener {

    void onRefresh(PullRefreshLayout refreshView);

    void onLoadMore(PullRefreshLayout refreshView);
}
