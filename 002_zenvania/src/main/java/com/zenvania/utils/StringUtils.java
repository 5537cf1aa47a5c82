/*
 * Null-or-empty and all-digit checks for strings.
 */
package com.zenvania.utils;

import android.util.Log;

/**
 * 字符串帮助
 */
public class StringUtils {

	/**
	 * 判断字符串是否为null 或者为 空串
	 */
	public static boolean isEmpty(String string) {
		return string == null || string.length() == 0;
	}

	/**
	 * 判断是否为数字
	 */
	public static boolean isNumeric(String string) {
		boolean isNumeric = false;

		// A blank string is not numeric, and a null one throws on trim.
		if (string.trim().length() != 0) {
			int size = string.length();
			// Scanning from the end, any char outside '0'..'9', such as a sign, dot or space, logs
			// and returns false, so "12a" fails at 'a'.
			for (int i = size; --i >= 0;) {
				char charItem = string.charAt(i);
				if (charItem >= '0' && charItem <= '9') {
				} else {
					Log.e("不是数字", string);
					return isNumeric;
				}
			}
			isNumeric = true;
			return isNumeric;
		}
		return isNumeric;
	}

}
