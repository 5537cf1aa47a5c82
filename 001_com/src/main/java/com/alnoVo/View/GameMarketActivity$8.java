package com.alnoVo.View;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alnoVo.net.ImageLoadCallback;

/**
 * Shows a banner block's picture once it is loaded.
 */
class GameMarketActivity$8 implements ImageLoadCallback {
	final GameMarketActivity activity;

	GameMarketActivity$8(GameMarketActivity activity) {
		this.activity = activity;
	}

	public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
		if (drawable != null && imageView != null) {
			imageView.setImageDrawable(drawable);
		}
	}
}
