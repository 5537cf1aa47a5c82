package com.alnoVo.Utils;

/**
 * Counts as the screens show them: under 10000 as they are, then in 万 with one decimal.
 */
public class NumberFormatUtils {

    public static String formatCount(int count) {
        if (count < 10000) {
            return String.valueOf(count);
        }
        return String.format("%.1f万", count / 10000f);
    }
}
