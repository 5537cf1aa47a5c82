package com.veltevio.sdk.group.widget;

import android.view.View;

/**
 * Removes the image and reports the old index. It then rebuilds the grid, so later images shift
 * down one slot and get fresh positions.
 */
class PublishGroupImageScrollView$1 implements View.OnClickListener {

	@Override
	public void onClick(View v) {
		scrollView.imagePaths.remove(position);
		removeListener.onItemRemoved(position);
		scrollView.setImages(scrollView.imagePaths,
				clickListener, removeListener);
	}
	final PublishGroupImageScrollView scrollView;
	final int position;
	final ItemRemoveListener removeListener;
	final View.OnClickListener clickListener;
	
	PublishGroupImageScrollView$1(PublishGroupImageScrollView pgisv, int i, ItemRemoveListener irl, View.OnClickListener ocl) {
		scrollView = pgisv;
		position = i;
		removeListener = irl;
		clickListener = ocl;
	}
}
