package com.alnoVo.util;

/**
 * Tells what kind of contact a text is: a QQ number (5 to 11 digits, not starting with 0), an
 * e-mail address or a mobile number (11 digits starting with 1).
 */
public class ContactValidator {

    public static boolean isQQ(String text) {
        return text.matches("[1-9][0-9]{4,10}");
    }

    public static boolean isEmail(String text) {
        return text.matches("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");
    }

    public static boolean isPhone(String text) {
        return text.matches("1[0-9]{10}");
    }
}
