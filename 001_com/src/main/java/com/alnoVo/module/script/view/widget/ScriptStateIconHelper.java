package com.alnoVo.module.script.view.widget;

import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Small labelled badges of a script's state. Codes: 1 owned (free), 2 trial, 3 exchanged,
 * 4 advance, 5 examining, 6 not exchanged.
 */
public class ScriptStateIconHelper {

    private static final String[] LABELS = {"", "免费", "试玩", "已兑", "高级", "审核", "未兑换"};
    private static final int[] COLORS = {Color.GRAY, 0xFF33B36B, 0xFFFF9500, 0xFF2A9BF4, 0xFFA05CE6, 0xFFF25050, 0xFF999999};

    /**
     * A rounded badge with the state's label; an unknown code gives an empty grey badge.
     */
    public static Drawable createTagBackground(int state) {
        if (state < 1 || state >= LABELS.length) {
            return new TagDrawable("", COLORS[0]);
        }
        return new TagDrawable(LABELS[state], COLORS[state]);
    }

    public static void setStateIcon(ImageView view, int state) {
        view.setImageDrawable(createTagBackground(state));
    }

    /**
     * Fills its bounds with a rounded rectangle and centres the label in white.
     */
    private static class TagDrawable extends Drawable {
        private final String label;
        private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final RectF rect = new RectF();
        private final float density;

        TagDrawable(String label, int color) {
            this.label = label;
            density = Resources.getSystem().getDisplayMetrics().density;
            fillPaint.setColor(color);
            textPaint.setColor(Color.WHITE);
            textPaint.setTextSize(10 * density);
            textPaint.setTextAlign(Paint.Align.CENTER);
        }

        @Override
        public void draw(Canvas canvas) {
            Rect bounds = getBounds();
            rect.set(bounds);
            float radius = 2 * density;
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
            Paint.FontMetrics metrics = textPaint.getFontMetrics();
            float baseline = rect.centerY() - (metrics.ascent + metrics.descent) / 2;
            canvas.drawText(label, rect.centerX(), baseline, textPaint);
        }

        @Override
        public int getIntrinsicWidth() {
            return (int) (textPaint.measureText(label) + 6 * density);
        }

        @Override
        public int getIntrinsicHeight() {
            return (int) (14 * density);
        }

        @Override
        public void setAlpha(int alpha) {
            fillPaint.setAlpha(alpha);
            textPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            fillPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
