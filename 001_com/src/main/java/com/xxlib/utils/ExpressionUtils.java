package com.xxlib.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;

import com.alnoVo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The 51 expressions of the input panel. An expression is written in the text as its name
 * (icon_emoji_01 to icon_emoji_51), the name of its drawable, and shown as that picture.
 */
public class ExpressionUtils {
	private static final int COUNT = 51;
	private static final Pattern NAME = Pattern.compile("icon_emoji_\\d\\d");

	/** The expressions' names in panel order, in a new list the caller may change. */
	public static List<String> getExpressionList(Context context) {
		List<String> list = new ArrayList<String>();
		for (int i = 1; i <= COUNT; i++) {
			list.add(String.format("icon_emoji_%02d", i));
		}
		return list;
	}

	/** The drawable of an expression or of icon_emoji_delete; 0 for another name. */
	public static int getDrawableId(String name) {
		try {
			return R.drawable.class.getField(name).getInt(null);
		} catch (Exception e) {
			return 0;
		}
	}

	/** text with each expression name in it shown as its picture, size pixels high. */
	public static SpannableString parseExpressions(Context context, String text, int size) {
		SpannableString spannable = new SpannableString(text == null ? "" : text);
		Matcher matcher = NAME.matcher(spannable);
		while (matcher.find()) {
			int id = getDrawableId(matcher.group());
			if (id == 0) {
				continue;
			}
			Drawable drawable = context.getResources().getDrawable(id);
			drawable.setBounds(0, 0, size, size);
			spannable.setSpan(new ImageSpan(drawable, matcher.group()), matcher.start(), matcher.end(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return spannable;
	}
}
