package com.veltevio.sdk.group.widget;

import android.view.View;

/**
 * Reads the position from the view's id and the path from its tag, both set in updateItems.
 */
class PublishGroupImageScrollView$4 implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		final int editId=v.getId();
		final String imageid=(String)v.getTag();

	}
	final PublishGroupImageScrollView scrollView;

	PublishGroupImageScrollView$4(PublishGroupImageScrollView pgisv) {
		scrollView = pgisv;
	}
}
