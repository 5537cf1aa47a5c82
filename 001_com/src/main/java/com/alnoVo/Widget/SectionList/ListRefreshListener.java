package com.alnoVo.Widget.SectionList;

import com.alnoVo.Widget.ExListView.XListViewListener;

/**
 * Listener of an AllPluginSectionListView: onRefresh when it is pulled down, onLoadMore at its end.
 */
public interface ListRefreshListener extends XListViewListener {
}
