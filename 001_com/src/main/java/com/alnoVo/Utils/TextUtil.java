package com.alnoVo.Utils;

/**
 * Text helpers of the market rows and the horn ticker.
 */
public class TextUtil {

	/** A download count as shown on a row: 9999 as is, 12000 as "1.2万", 250000000 as "2.5亿". */
	public static String formatCount(int count) {
		if (count < 10000) {
			return String.valueOf(count);
		}
		if (count < 100000000) {
			return trim(count / 10000.0) + "万";
		}
		return trim(count / 100000000.0) + "亿";
	}

	private static String trim(double value) {
		String text = String.format(java.util.Locale.US, "%.1f", value);
		return text.endsWith(".0") ? text.substring(0, text.length() - 2) : text;
	}

	/** The number of Chinese characters (CJK unified ideographs) in text. */
	public static int countChinese(String text) {
		int count = 0;
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			if (c >= '\u4e00' && c <= '\u9fa5') {
				count++;
			}
		}
		return count;
	}
}
