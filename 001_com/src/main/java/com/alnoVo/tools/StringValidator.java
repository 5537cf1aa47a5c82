package com.alnoVo.tools;

import java.util.regex.Pattern;

/**
 * Format checks of passwords and nicknames typed by the user.
 */
public class StringValidator {
    // 6 to 16 letters, digits or common symbols, no spaces
    private static final Pattern PASSWORD = Pattern.compile("[\\x21-\\x7e]{6,16}");
    // 1 to 24 Chinese characters, letters, digits, '_' or '-'
    private static final Pattern NICKNAME = Pattern.compile("[\\u4e00-\\u9fa5A-Za-z0-9_\\-]{1,24}");

    public static boolean isValidPassword(String password) {
        return password != null && PASSWORD.matcher(password).matches();
    }

    public static boolean isValidNickname(String nickname) {
        return nickname != null && NICKNAME.matcher(nickname).matches();
    }
}
