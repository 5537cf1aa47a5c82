package com.veltevio.sdk.group.widget;

import android.view.View;

import com.veltevio.sdk.group.manager.GroupManager;

/**
 * Sends the path at the clicked position to the function callback, reading the list at click time.
 */
class PublishGroupImageScrollView$3 implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		GroupManager.getInstance().getFuncCallback()
		.callFunc(
				3014,
				scrollView.imageUrls.get(position));
	}
	final PublishGroupImageScrollView scrollView;
	final int position;
	
	PublishGroupImageScrollView$3(PublishGroupImageScrollView pgisv, int i) {
		scrollView = pgisv;
		position = i;
	}
}
