package com.alnoVo.common.widget.list;

/**
 * Told by an XXPullView when the user pulls to refresh or reaches the footer.
 */
public interface PullCallback {

    void onRefresh(XXPullView pullView);

    void onLoadMore(XXPullView pullView);
}
