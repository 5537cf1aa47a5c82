package com.alnoVo.util;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import com.alnoVo.View.xxApplication;

/**
 * 屏幕尺寸与 dp/px 换算。
 */
public class ScreenUtils {

    public static int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static boolean isLandscape(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * A layout taller than this (100dp) is taken to be the soft keyboard.
     */
    public static int getMinKeyboardHeight(Context context) {
        return dpToPx(context, 100);
    }

    private static DisplayMetrics metrics() {
        return xxApplication.appContext.getResources().getDisplayMetrics();
    }
}
