package com.alnoVo.common.engine.image.loader;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.alnoVo.net.http.HttpClient;
import com.bumptech.glide.Glide;

/**
 * Loads a picture from its URL into an ImageView (Glide), with a placeholder while it loads and
 * when it fails.
 */
public class ImageLoader2 {

    private static final ImageLoader2 instance = new ImageLoader2();

    public static ImageLoader2 getInstance() {
        return instance;
    }

    public void load(ImageView view, String url) {
        Glide.with(view.getContext()).load(HttpClient.resolve(url)).into(view);
    }

    public void loadWithRes(ImageView view, String url, int resId) {
        Glide.with(view.getContext()).load(HttpClient.resolve(url)).placeholder(resId).error(resId).into(view);
    }

    public void loadWithDrawable(ImageView view, String url, Drawable placeHolder) {
        Glide.with(view.getContext()).load(HttpClient.resolve(url)).placeholder(placeHolder).error(placeHolder).into(view);
    }
}
