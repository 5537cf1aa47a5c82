package com.alnoVo.text;

import android.graphics.drawable.Drawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;

import com.alnoVo.View.xxApplication;

/**
 * 拼接带样式的文字；color、size 作用于最近一次追加的片段。
 */
public class TextBuilder {

    private final SpannableStringBuilder builder = new SpannableStringBuilder();

    /** Start of the last appended piece. */
    private int lastStart;

    /** Pixels left free before the next image. */
    private int margin;

    public TextBuilder append(CharSequence text) {
        lastStart = builder.length();
        builder.append(text);
        return this;
    }

    public TextBuilder color(int color) {
        builder.setSpan(new ForegroundColorSpan(color), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextBuilder size(int size, boolean dip) {
        builder.setSpan(new AbsoluteSizeSpan(size, dip), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public TextBuilder margin(int px) {
        margin = px;
        return this;
    }

    /**
     * Appends the drawable as an image; verticalAlignment is a DynamicDrawableSpan ALIGN_ value.
     */
    public TextBuilder image(int resId, int verticalAlignment) {
        Drawable drawable = xxApplication.appContext.getResources().getDrawable(resId);
        drawable.setBounds(margin, 0, margin + drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        margin = 0;
        lastStart = builder.length();
        builder.append(" ");
        builder.setSpan(new ImageSpan(drawable, verticalAlignment), lastStart, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return this;
    }

    public CharSequence build() {
        return builder;
    }
}
