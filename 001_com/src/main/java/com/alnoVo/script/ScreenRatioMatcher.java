package com.alnoVo.script;

import android.content.Context;
import android.util.DisplayMetrics;

import com.alnoVo.model.ScriptModel;

import java.util.List;

/**
 * Whether a script made for the given screen sizes fits this screen, either way round.
 */
public class ScreenRatioMatcher {

    public static boolean isFit(Context context, List<ScriptModel.ScreenRatio> ratios) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        for (ScriptModel.ScreenRatio ratio : ratios) {
            if (Math.max(ratio.getWidth(), ratio.getHeight()) == longSide
                    && Math.min(ratio.getWidth(), ratio.getHeight()) == shortSide) {
                return true;
            }
        }
        return false;
    }
}
