package com.veltevio.sdk.group.widget;

import android.view.View;

/**
 * Removes the image and reports the old index. It then rebuilds the grid, so later images shift
 * down one slot and get fresh positions.
 */
class PublishGroupImageScrollView$1 implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		scrollView.imageUrls.remove(position);
		removeListener.onItemRemoved(position);
		scrollView.setImageUrls(scrollView.imageUrls,
				clickListener, removeListener);
	}
	final PublishGroupImageScrollView scrollView;
	final int position;
	final ImageListListener removeListener;
	final View.OnClickListener clickListener;
	
	PublishGroupImageScrollView$1(PublishGroupImageScrollView pgisv, int i, ImageListListener irl, View.OnClickListener ocl) {
		scrollView = pgisv;
		position = i;
		removeListener = irl;
		clickListener = ocl;
	}
}
