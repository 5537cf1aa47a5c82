package com.xxlib.utils;

import android.content.Context;

/**
 * Turns the text of posts and comments as the server sends it (HTML-escaped) back into the text
 * the user wrote.
 */
public class TextParser {
	private static TextParser instance;

	public static synchronized TextParser getInstance(Context context) {
		if (instance == null) {
			instance = new TextParser();
		}
		return instance;
	}

	public String parse(String text) {
		if (text == null) {
			return "";
		}
		return text.replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&#39;", "'")
				.replace("&nbsp;", " ").replace("&amp;", "&");
	}
}
