/*
 * Converts pixels to scale-independent units by dividing by scaledDensity and rounding half up,
 * e.g. 32px at 3.0 gives 11.
 */
package com.zenvania.utils;

import android.content.Context;

public class DisplayUtils {
    public static int px2sp(Context ctx, float pxValue) {
        final float fontScale = ctx.getResources().getDisplayMetrics().scaledDensity;
        if (fontScale == 0) {
            return (int) (pxValue / 2f);
        }
        return (int) (((pxValue / fontScale) + 0.5f));
    }
}
