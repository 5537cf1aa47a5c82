package com.alnoVo.View;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alnoVo.net.ImageLoadCallback;

/**
 * Shows a game row's icon once it is loaded.
 */
class GameMarketActivity$6 implements ImageLoadCallback {
	final GameMarketActivity activity;

	GameMarketActivity$6(GameMarketActivity activity) {
		this.activity = activity;
	}

	public void onImageLoaded(Drawable drawable, ImageView imageView, String url) {
		if (drawable != null && imageView != null) {
			imageView.setImageDrawable(drawable);
		}
	}
}
