package com.alnoVo.DanMuKu.Tool;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes floating pages to the screen.
 */
public class FloatViewTool {

    /**
     * Gives view at most 90% of the screen's width and height, so a page never covers the
     * whole game.
     */
    public static void fitScreen(Context context, View view) {
        if (view == null) {
            return;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        }
        params.width = metrics.widthPixels * 9 / 10;
        params.height = metrics.heightPixels * 9 / 10;
        view.setLayoutParams(params);
    }
}
