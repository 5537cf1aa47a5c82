package com.alnoVo.util;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 把以秒计的时间戳格式化为日期文字。
 */
public class DateUtil {

    public static final String FORMAT = "yyyy-MM-dd HH:mm";

    public static String format(String pattern, long seconds) {
        return format(seconds, new SimpleDateFormat(pattern, Locale.ENGLISH));
    }

    public static String format(long seconds, DateFormat format) {
        return format.format(new Date(seconds * 1000L));
    }
}
