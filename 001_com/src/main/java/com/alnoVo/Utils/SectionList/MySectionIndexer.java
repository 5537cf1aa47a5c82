package com.alnoVo.Utils.SectionList;

import android.widget.SectionIndexer;

/**
 * Sections of a list laid out one after another: counts[i] rows in section i.
 */
public class MySectionIndexer implements SectionIndexer {

	private final String[] sections;

	public final int[] counts;

	public MySectionIndexer(String[] sections, int[] counts) {
		this.sections = sections;
		this.counts = counts;
	}

	@Override
	public Object[] getSections() {
		return sections;
	}

	/** The first row of the section. */
	@Override
	public int getPositionForSection(int section) {
		int position = 0;
		for (int i = 0; i < section && i < counts.length; i++) {
			position += counts[i];
		}
		return position;
	}

	/** The section the row is in. */
	@Override
	public int getSectionForPosition(int position) {
		int end = 0;
		for (int i = 0; i < counts.length; i++) {
			end += counts[i];
			if (position < end) {
				return i;
			}
		}
		return counts.length - 1;
	}
}
