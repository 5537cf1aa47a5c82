package com.alnoVo.cd;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;

/**
 * 以链式调用配置的背景 Drawable：圆角、描边、填充色或左右渐变色，可带投影。
 */
public class GradientDrawableBuilder extends Drawable {

    private final float density;

    private float topRadius;
    private float bottomRadius;
    private boolean rounded;
    private boolean shadow;
    private int fillColor = Color.TRANSPARENT;
    private int startColor;
    private int endColor;
    private boolean gradient;
    private int strokeColor;
    private int strokeWidth;

    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF rect = new RectF();

    public GradientDrawableBuilder(Context context) {
        density = context.getResources().getDisplayMetrics().density;
        fillPaint.setStyle(Paint.Style.FILL);
        strokePaint.setStyle(Paint.Style.STROKE);
    }

    /** Corner radius in pixels for all four corners. */
    public GradientDrawableBuilder radius(float px) {
        topRadius = px;
        bottomRadius = px;
        invalidateSelf();
        return this;
    }

    /** Corner radius in pixels for the two bottom corners. */
    public GradientDrawableBuilder bottomRadius(float px) {
        bottomRadius = px;
        invalidateSelf();
        return this;
    }

    /** Fully rounded ends: the corner radius is half the height. */
    public GradientDrawableBuilder setRounded(boolean rounded) {
        this.rounded = rounded;
        invalidateSelf();
        return this;
    }

    /** A soft shadow under the shape; the shape is inset to leave room for it. */
    public GradientDrawableBuilder setShadow(boolean shadow) {
        this.shadow = shadow;
        invalidateSelf();
        return this;
    }

    public GradientDrawableBuilder fillColor(int color) {
        fillColor = color;
        gradient = false;
        invalidateSelf();
        return this;
    }

    public GradientDrawableBuilder setStartColor(String color) {
        startColor = Color.parseColor(color);
        gradient = true;
        invalidateSelf();
        return this;
    }

    public GradientDrawableBuilder setEndColor(String color) {
        endColor = Color.parseColor(color);
        gradient = true;
        invalidateSelf();
        return this;
    }

    public GradientDrawableBuilder strokeColor(int color) {
        strokeColor = color;
        invalidateSelf();
        return this;
    }

    public GradientDrawableBuilder strokeWidth(int px) {
        strokeWidth = px;
        invalidateSelf();
        return this;
    }

    @Override
    public void draw(Canvas canvas) {
        float shadowRadius = shadow ? 3 * density : 0;
        float shadowDy = shadow ? 1.5f * density : 0;
        rect.set(getBounds());
        rect.inset(shadowRadius, shadowRadius);
        rect.offset(0, -shadowDy / 2);
        rect.inset(strokeWidth / 2f, strokeWidth / 2f);

        float top = rounded ? rect.height() / 2 : topRadius;
        float bottom = rounded ? rect.height() / 2 : bottomRadius;
        path.reset();
        path.addRoundRect(rect, new float[]{top, top, top, top, bottom, bottom, bottom, bottom}, Path.Direction.CW);

        if (gradient) {
            fillPaint.setShader(new LinearGradient(rect.left, 0, rect.right, 0, startColor, endColor, Shader.TileMode.CLAMP));
        } else {
            fillPaint.setShader(null);
            fillPaint.setColor(fillColor);
        }
        if (shadow) {
            fillPaint.setShadowLayer(shadowRadius, 0, shadowDy, 0x40000000);
        } else {
            fillPaint.clearShadowLayer();
        }
        canvas.drawPath(path, fillPaint);

        if (strokeWidth > 0) {
            strokePaint.setColor(strokeColor);
            strokePaint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        strokePaint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
