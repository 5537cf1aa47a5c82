package com.alnoVo.DanMuKu.helper;

import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes an overlay panel for the screen's orientation: 90% of the width upright, 60% on its side,
 * so the game stays visible beside it.
 */
public class ViewThemeHelper {

    public static void apply(Context context, View view) {
        if (view == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        boolean landscape = context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = metrics.widthPixels * (landscape ? 6 : 9) / 10;
            view.setLayoutParams(params);
        }
    }
}
