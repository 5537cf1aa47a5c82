package com.alnoVo.Widget;

import android.view.View;

import java.util.Comparator;

/**
 * Orders the children of a LineBreakLayout by measured width, widest first, so each row is
 * filled from its widest child down.
 */
class ViewWidthComparator implements Comparator<View> {
	private final LineBreakLayout layout;

	ViewWidthComparator(LineBreakLayout layout) {
		this.layout = layout;
	}

	public int compare(View a, View b) {
		return b.getMeasuredWidth() - a.getMeasuredWidth();
	}
}
