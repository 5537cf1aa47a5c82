package com.xxlib.utils;

/**
 * String helper.
 */
public class bc {

    /** Whether text is null or empty. */
    public static boolean b(String text) {
        return text == null || text.length() == 0;
    }
}
