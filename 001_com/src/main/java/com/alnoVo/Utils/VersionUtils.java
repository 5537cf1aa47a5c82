package com.alnoVo.Utils;

/**
 * Compares dotted version texts ("1.10" after "1.9"; missing parts count as 0).
 */
public class VersionUtils {

	/** -1 when a is older than b, 1 when newer, 0 when the same. */
	public static int compare(String a, String b) {
		String[] left = a.split("\\.");
		String[] right = b.split("\\.");
		for (int i = 0; i < Math.max(left.length, right.length); i++) {
			int x = i < left.length ? parse(left[i]) : 0;
			int y = i < right.length ? parse(right[i]) : 0;
			if (x != y) {
				return x < y ? -1 : 1;
			}
		}
		return 0;
	}

	private static int parse(String part) {
		try {
			return Integer.parseInt(part.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
