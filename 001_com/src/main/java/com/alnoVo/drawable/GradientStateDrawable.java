package com.alnoVo.drawable;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * A button background: a solid or left-to-right gradient fill, with rounded ends when asked.
 */
public class GradientStateDrawable extends GradientDrawable {
    private final float density;
    private boolean gradient;
    private int startColor = Color.TRANSPARENT;
    private int endColor = Color.TRANSPARENT;

    public GradientStateDrawable(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        setOrientation(Orientation.LEFT_RIGHT);
    }

    public GradientStateDrawable setRounded(boolean rounded) {
        setCornerRadius(rounded ? 100 * density : 0);
        return this;
    }

    public GradientStateDrawable setGradient(boolean gradient) {
        this.gradient = gradient;
        applyColors();
        return this;
    }

    public GradientStateDrawable setStartColor(String color) {
        startColor = Color.parseColor(color);
        applyColors();
        return this;
    }

    public GradientStateDrawable setEndColor(String color) {
        endColor = Color.parseColor(color);
        applyColors();
        return this;
    }

    private void applyColors() {
        setColors(gradient ? new int[]{startColor, endColor} : new int[]{startColor, startColor});
    }
}
