package com.alnoVo.Widget.ExListView;

/**
 * Listener of an ExListView: onRefresh when the list is pulled down, onLoadMore when its end is reached.
 */
public interface XListViewListener
{
    void onRefresh();

    void onLoadMore();
}
