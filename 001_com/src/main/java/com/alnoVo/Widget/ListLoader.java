package com.alnoVo.Widget;

import com.alnoVo.Widget.ExListView.XListViewListener;

import java.util.List;

/**
 * Reads pages of a list (start, count) through its ListLoaderInt, for a list view whose
 * refresh / load-more listener it keeps.
 */
public class ListLoader {
	private final ListLoaderInt loaderInt;
	private XListViewListener listener;

	public interface ListLoaderInt {
		List getListInfo(int start, int count);
	}

	public ListLoader(ListLoaderInt loaderInt) {
		this.loaderInt = loaderInt;
	}

	public void setListener(XListViewListener listener) {
		this.listener = listener;
	}

	public XListViewListener getListener() {
		return listener;
	}

	public List load(int start, int count) {
		return loaderInt.getListInfo(start, count);
	}
}
