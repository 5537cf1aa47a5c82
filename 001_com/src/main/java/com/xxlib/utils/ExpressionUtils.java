package com.xxlib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.alnoVo.R;
import com.alnoVo.util.AppContext;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The emoji expressions of the input panels and posts. An expression is written in text as its
 * name in brackets, e.g. "[emoji_1f600]", and drawn with the drawable of that name.
 */
public class ExpressionUtils {

    /** Number of expressions the panels offer. */
    public static final int COUNT = 51;
    private static final int FIRST_CODE = 0x1f600;
    private static final Pattern EXPRESSION = Pattern.compile("\\[(emoji_[0-9a-f]+)\\]");

    /** The expressions' texts, "[emoji_1f600]" onwards; a new list each call. */
    public static List<String> getExpressionList(Context context) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < COUNT; i++) {
            list.add("[emoji_" + Integer.toHexString(FIRST_CODE + i) + "]");
        }
        return list;
    }

    /** Drawable of an expression's text or name (brackets optional); the first one for an unknown name. */
    public static int getDrawableId(String expression) {
        String name = expression.startsWith("[") && expression.endsWith("]")
                ? expression.substring(1, expression.length() - 1) : expression;
        Context context = AppContext.getContext();
        int id = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        return id != 0 ? id : R.drawable.emoji_1f600;
    }

    /** The expression's text with its image over it, drawn at its own size. */
    public static SpannableString toEmojiSpan(Context context, String expression) {
        String text = expression.startsWith("[") ? expression : "[" + expression + "]";
        return span(context, new SpannableString(text), 0, text.length(), text, 0);
    }

    /** text with every expression in it drawn as its image, lineHeight high (0: own size). */
    public static SpannableString parseExpressions(Context context, CharSequence text, int lineHeight) {
        SpannableString spannable = new SpannableString(text);
        Matcher matcher = EXPRESSION.matcher(text);
        while (matcher.find()) {
            span(context, spannable, matcher.start(), matcher.end(), matcher.group(), lineHeight);
        }
        return spannable;
    }

    public static SpannableString getExpressionString(Context context, CharSequence text, int lineHeight) {
        return parseExpressions(context, text, lineHeight);
    }

    private static SpannableString span(Context context, SpannableString spannable, int start, int end, String expression, int size) {
        Drawable drawable = context.getResources().getDrawable(getDrawableId(expression));
        int width = size > 0 ? size : drawable.getIntrinsicWidth();
        int height = size > 0 ? size : drawable.getIntrinsicHeight();
        drawable.setBounds(0, 0, width, height);
        spannable.setSpan(new ImageSpan(drawable, expression), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
