package com.alnoVo.net;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Result of an ImageLoader load: the drawable (null when it failed), the view it was for and its address.
 */
public interface ImageLoadCallback {

    void onImageLoaded(Drawable drawable, ImageView imageView, String url);
}
