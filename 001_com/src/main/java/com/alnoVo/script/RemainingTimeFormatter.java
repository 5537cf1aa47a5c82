package com.alnoVo.script;

/**
 * A script's time left (seconds) as text: days and hours, hours and minutes, or minutes.
 */
public class RemainingTimeFormatter {

    public static String format(long seconds) {
        long minutes = Math.max(0, seconds) / 60;
        long hours = minutes / 60;
        long days = hours / 24;
        if (days > 0) {
            return days + "天" + (hours % 24) + "小时";
        }
        if (hours > 0) {
            return hours + "小时" + (minutes % 60) + "分钟";
        }
        return minutes + "分钟";
    }
}
