package com.alnoVo.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

/**
 * Colours a phrase wherever it stands in a text view's text (the text keeps its other spans).
 */
public class TextStyler {

    public static void colorize(TextView textView, String phrase, int color) {
        CharSequence text = textView.getText();
        SpannableString styled = new SpannableString(text);
        String plain = text.toString();
        for (int start = plain.indexOf(phrase); start >= 0 && !phrase.isEmpty(); start = plain.indexOf(phrase, start + phrase.length())) {
            styled.setSpan(new ForegroundColorSpan(color), start, start + phrase.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        textView.setText(styled);
    }
}
