package com.alnoVo.cs;

import android.content.Context;
import android.util.DisplayMetrics;

import com.alnoVo.proto.ScriptMessages;

import java.util.List;

/**
 * Whether a script fits this device: one of its screen sizes is the device's, in either
 * orientation.
 */
public class ScreenRatioChecker {

    public static boolean isSupported(Context context, List<ScriptMessages.ScreenRatio> ratios) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        for (ScriptMessages.ScreenRatio ratio : ratios) {
            if ((ratio.getWidth() == width && ratio.getHeight() == height)
                    || (ratio.getWidth() == height && ratio.getHeight() == width)) {
                return true;
            }
        }
        return false;
    }
}
