/*
 * Glide module that moves Glide's disk cache to the configured image cache path and asks Glide to
 * decode bitmaps as RGB_565.
 */
package com.alnoVo.common.engine.image.glide;

import android.content.Context;

import com.bumptech.glide.Glide;
import com.bumptech.glide.GlideBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.cache.DiskLruCacheFactory;
import com.bumptech.glide.module.GlideModule;
import com.alnoVo.config.AppConfig;

import java.io.File;

public class XXGlideModule implements GlideModule {
    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        try {
            // The path's parent becomes the cache directory and its last segment the folder name,
            // so a/b/img gives directory a/b and name img. 52428800 is 50 × 1024 × 1024. RGB_565
            // uses two bytes per pixel instead of four and has no alpha channel.
            File cacheFile = new File(AppConfig.IMAGE_CACHE_PATH);
            // 50 MB disk cache
            builder.setDiskCache(new DiskLruCacheFactory(cacheFile.getParent(), cacheFile.getName(),
                    52428800)).setDecodeFormat(DecodeFormat.PREFER_RGB_565);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void registerComponents(Context context, Glide registry) {

    }
}
