package com.alnoVo.cs;

/**
 * A time left, in seconds, as days, hours and minutes: 90061 gives "1天1小时1分钟".
 */
public class TimeFormatter {

    public static String format(long seconds) {
        if (seconds <= 0) {
            return "0分钟";
        }
        long days = seconds / 86400;
        long hours = seconds % 86400 / 3600;
        long minutes = seconds % 3600 / 60;
        StringBuilder text = new StringBuilder();
        if (days > 0) {
            text.append(days).append("天");
        }
        if (hours > 0) {
            text.append(hours).append("小时");
        }
        if (minutes > 0 || text.length() == 0) {
            text.append(minutes).append("分钟");
        }
        return text.toString();
    }
}
