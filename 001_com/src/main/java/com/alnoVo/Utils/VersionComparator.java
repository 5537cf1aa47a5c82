package com.alnoVo.Utils;

/**
 * Compares version names part by part ("1.10" is above "1.9"); a part that is no number compares
 * as text.
 */
public class VersionComparator {

    /** Below 0 when v1 is older than v2, 0 when they are the same, above 0 when v1 is newer. */
    public static int compare(String v1, String v2) {
        String[] a = v1.split("\\.");
        String[] b = v2.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            String x = i < a.length ? a[i] : "0";
            String y = i < b.length ? b[i] : "0";
            int result;
            try {
                result = Long.compare(Long.parseLong(x), Long.parseLong(y));
            } catch (NumberFormatException e) {
                result = x.compareTo(y);
            }
            if (result != 0) {
                return result;
            }
        }
        return 0;
    }
}
