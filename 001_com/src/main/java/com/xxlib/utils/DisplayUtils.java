package com.xxlib.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * Screen density and size, and the height above which a shrunken layout is taken for the soft keyboard.
 */
public class DisplayUtils {

    public static float getDensity() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 100dp in pixels: a change of the layout's height by more than this is the keyboard.
     */
    public static int getKeyboardThreshold(Context context) {
        return (int) (100 * getDensity(context) + 0.5f);
    }
}
