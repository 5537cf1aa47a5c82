package com.alnoVo.utils;

import java.math.BigDecimal;
import java.util.Locale;

/**
 * 数字与时长的显示格式。
 */
public class NumberUtils {

    /**
     * Counts of 10000 and more are shown in 万 (or 亿) with the given number of decimals, e.g.
     * formatNumber(12345, 1) is "1.2万".
     */
    public static String formatNumber(long number, int decimals) {
        if (number >= 100000000L) {
            return scale(number, 100000000L, decimals) + "亿";
        }
        if (number >= 10000L) {
            return scale(number, 10000L, decimals) + "万";
        }
        return String.valueOf(number);
    }

    private static String scale(long number, long unit, int decimals) {
        return new BigDecimal(number).divide(new BigDecimal(unit), decimals, BigDecimal.ROUND_DOWN)
                .stripTrailingZeros().toPlainString();
    }

    public static String format(int number) {
        return String.format(Locale.ENGLISH, "%d", number);
    }

    /**
     * A duration in seconds as days, hours and minutes, e.g. 90000 is "1天1小时".
     */
    public static String formatTime(int seconds) {
        int days = seconds / 86400;
        int hours = seconds % 86400 / 3600;
        int minutes = seconds % 3600 / 60;
        StringBuilder sb = new StringBuilder();
        if (days > 0) {
            sb.append(days).append("天");
        }
        if (hours > 0) {
            sb.append(hours).append("小时");
        }
        if (minutes > 0 || sb.length() == 0) {
            sb.append(minutes).append("分钟");
        }
        return sb.toString();
    }
}
