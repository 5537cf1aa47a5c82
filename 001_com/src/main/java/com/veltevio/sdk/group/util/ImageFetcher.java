package com.veltevio.sdk.group.util;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alnoVo.net.ImageLoadCallback;
import com.alnoVo.net.ImageLoader;

/**
 * Fetches a picture by address (through the app's ImageLoader and its cache) and hands the bitmap,
 * or null when it could not be had, to the listener on the main thread.
 */
public class ImageFetcher {

	public interface Listener {
		void onImageFetched(ImageView imageView, String url, Bitmap bitmap);
	}

	public void loadImage(String url, ImageView imageView, final Listener listener) {
		ImageLoader.getInstance().loadImage(url, imageView, new ImageLoadCallback() {
			@Override
			public void onImageLoaded(Drawable drawable, ImageView view, String address) {
				Bitmap bitmap = drawable instanceof BitmapDrawable ? ((BitmapDrawable) drawable).getBitmap() : null;
				listener.onImageFetched(view, address, bitmap);
			}
		});
	}
}
