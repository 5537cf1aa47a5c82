package com.zenvania.utils;

/**
 * java版本号比较
 */
public class VersionComparer {
	/**
	 * java 版本号比较
	 * 
	 * @return 小于0 str1版本比str2低
	 */
	public static int compareTo(String str1, String str2) {

		// Each single character other than digits, '+', '-' or '.' becomes ".0.", so "1b2" gives
		// "1.0.2".
		String version1 = str1.replaceAll("[^-+.\\d]", ".0.");
		String version2 = str2.replaceAll("[^-+.\\d]", ".0.");
		if(version1.equals("")) version1="0.0.0";
		if(version2.equals("")) version2="0.0.0";
		// Split drops trailing empty fields but keeps inner and leading ones.
		String[] vals1 = version1.split("\\.");
		String[] vals2 = version2.split("\\.");

		int i = 0;
		// set index to first non-equal ordinal or length of shortest version
		// string
		int length1 = vals1.length;
		int length2 = vals2.length;
		int length = 0;
		int value = 0;
		try {
			if (length1 == length2) {
				length = length1;
				while (i < length) {
					if (vals1[i].length() != 0
							&& Integer.parseInt(vals1[i])
									- Integer.parseInt(vals2[i]) > 0) {
						value = 1;
						break;
					}
					if (vals1[i].length() != 0
							&& Integer.parseInt(vals1[i])
									- Integer.parseInt(vals2[i]) < 0) {
						value = -1;
						break;
					}
					i++;
				}
			}
			// The shared leading fields are compared first; below, a longer version that agrees with
			// them is newer when one of its extra fields is not 0, so "1.2.5" is newer than "1.2".
			if (length1 < length2) {
				length = length1;
				while (i < length) {
					if (vals1[i].length() != 0
							&& Integer.parseInt(vals1[i])
									- Integer.parseInt(vals2[i]) > 0) {
						value = 1;
						break;
					}
					if (vals1[i].length() != 0
							&& Integer.parseInt(vals1[i])
									- Integer.parseInt(vals2[i]) < 0) {
						value = -1;
						break;
					}
					i++;
				}
			}
			if (length1 > length2) {
				length = length2;
				while (i < length) {
					if (vals1[i].length() != 0
							&& Integer.parseInt(vals1[i])
									- Integer.parseInt(vals2[i]) > 0) {
						return 1;
					}
					if (vals1[i].length() != 0
							&& Integer.parseInt(vals1[i])
									- Integer.parseInt(vals2[i]) < 0) {
						return -1;
					}
					i++;
				}
			}
			for (int j = length; value == 0 && j < Math.max(length1, length2); j++) {
				String extra = length1 > length2 ? vals1[j] : vals2[j];
				if (extra.length() != 0 && Integer.parseInt(extra) != 0) {
					value = length1 > length2 ? 1 : -1;
				}
			}
			return value;
		} catch (Exception e) {
			// Any field that fails to parse, such as a lone "-" or one out of int range, makes the
			// versions compare equal.
			return 0;
		}

	}
}
