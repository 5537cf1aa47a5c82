package com.xxlib.utils;

/**
 * Compares dotted version numbers part by part: "1.2.10" is newer than "1.2.9".
 */
public class bo {

    /** Below 0 when v1 is older than v2, 0 when they are the same, above 0 when newer. */
    public static int a(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0;
            int y = i < b.length ? number(b[i]) : 0;
            if (x != y) {
                return x < y ? -1 : 1;
            }
        }
        return 0;
    }

    private static int number(String part) {
        try {
            return Integer.parseInt(part.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
