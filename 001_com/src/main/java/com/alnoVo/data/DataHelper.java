package com.alnoVo.data;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The tool apps last shown (kept in memory by the tool list), read back by pages.
 */
public class DataHelper {
	private static List toolItems = new ArrayList();

	public DataHelper(Context context) {
	}

	public static void setToolItems(List items) {
		toolItems = items == null ? new ArrayList() : new ArrayList(items);
	}

	public List getToolItemList(int start, int count) {
		int from = Math.min(start, toolItems.size());
		return new ArrayList(toolItems.subList(from, Math.min(toolItems.size(), from + count)));
	}
}
