package com.alnoVo.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.util.LruCache;
import android.widget.ImageView;

import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;

/**
 * Loads pictures by address through HttpClient, scaled down to at most size pixels a side (0: as they are),
 * kept in a memory cache shared by all loaders.
 */
public class ImageLoader {
    private static final LruCache<String, Drawable> cache = new LruCache<String, Drawable>(64);
    private static ImageLoader instance;
    private final int size;
    private volatile boolean stopped;

    public ImageLoader() {
        this(0);
    }

    public ImageLoader(int size) {
        this.size = size;
    }

    public static synchronized ImageLoader getInstance() {
        if (instance == null) {
            instance = new ImageLoader();
        }
        return instance;
    }

    /** Shows the picture in imageView once it is loaded, unless the view has been given another address since. */
    public void displayImage(String url, ImageView imageView) {
        imageView.setTag(url);
        loadImage(url, imageView, new ImageLoadCallback() {
            @Override
            public void onImageLoaded(Drawable drawable, ImageView view, String address) {
                if (drawable != null && address.equals(view.getTag())) {
                    view.setImageDrawable(drawable);
                }
            }
        });
    }

    /**
     * Returns the cached picture (also handed to the callback at once), or null and loads it, calling back on the
     * main thread.
     */
    public Drawable loadImage(final String url, final ImageView imageView, final ImageLoadCallback callback) {
        Drawable cached = url == null ? null : cache.get(url + "@" + size);
        if (cached != null) {
            callback.onImageLoaded(cached, imageView, url);
            return cached;
        }
        HttpClient.get(url, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                if (stopped) {
                    return;
                }
                Drawable drawable = null;
                if (object instanceof byte[]) {
                    Bitmap bitmap = decode((byte[]) object);
                    if (bitmap != null) {
                        drawable = new BitmapDrawable(imageView == null ? null : imageView.getResources(), bitmap);
                        cache.put(url + "@" + size, drawable);
                    }
                }
                callback.onImageLoaded(drawable, imageView, url);
            }

            @Override
            public void onFailure(int code, Object object) {
                callback.onImageLoaded(null, imageView, url);
            }
        });
        return null;
    }

    private Bitmap decode(byte[] data) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        if (size > 0) {
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(data, 0, data.length, options);
            int sample = 1;
            while (options.outWidth / (sample * 2) >= size && options.outHeight / (sample * 2) >= size) {
                sample *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sample;
        }
        return BitmapFactory.decodeByteArray(data, 0, data.length, options);
    }

    /** Drops the pictures still on their way: their callbacks are not called. */
    public void stop() {
        stopped = true;
    }
}
