package com.alnoVo.cache;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alnoVo.net.ImageLoadCallback;
import com.alnoVo.net.ImageLoader;

/**
 * Pictures by address for the market rows and banners, scaled to at most size pixels a side and
 * kept in the image loader's memory cache.
 */
public class ImageCache {
	private final ImageLoader loader;

	public ImageCache(int size) {
		loader = new ImageLoader(size);
	}

	/** Hands the picture at url to callback (at once when cached), with imageView. */
	public Drawable load(String url, ImageView imageView, ImageLoadCallback callback) {
		return loader.loadImage(url, imageView, callback);
	}
}
