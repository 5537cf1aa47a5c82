package com.alnoVo.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

/**
 * 图片工具：把图片资源解码成自持位图的 BitmapDrawable，用完可由调用方 recycle。
 */
public class BitmapUtils {

    /**
     * Decodes the resource into a bitmap of its own (RGB_565, not shared with the resource cache),
     * so the caller may recycle it.
     */
    public static BitmapDrawable loadDrawable(Context context, int resId) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
        return new BitmapDrawable(context.getResources(), bitmap);
    }
}
