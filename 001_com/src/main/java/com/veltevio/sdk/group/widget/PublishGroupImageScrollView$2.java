package com.veltevio.sdk.group.widget;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alnoVo.net.ImageLoadCallback;

/**
 * Load callback that puts the loaded drawable on the view the loader passes back.
 */
class PublishGroupImageScrollView$2 implements ImageLoadCallback {

	final PublishGroupImageScrollView scrollView;

	PublishGroupImageScrollView$2(PublishGroupImageScrollView scrollView) {
		this.scrollView = scrollView;
	}

	@Override
	public void onImageLoaded(Drawable drawable, ImageView imgView, String url) {
		imgView.setImageDrawable(drawable);
	}
}
