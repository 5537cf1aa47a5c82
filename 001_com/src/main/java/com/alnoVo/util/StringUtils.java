package com.alnoVo.util;

import java.util.Locale;
import java.util.regex.Pattern;

/**
 * 字符串判空、格式化与手机号处理。
 */
public class StringUtils {

    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    public static String format(String format, Object[] args) {
        return String.format(Locale.ENGLISH, format, args);
    }

    /**
     * 13812345678 -> 138****5678; shorter strings are returned unchanged.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone.length() < 11) {
            return phone;
        }
        return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
    }

    public static boolean isPhoneNumber(String s) {
        return s != null && PHONE.matcher(s).matches();
    }
}
