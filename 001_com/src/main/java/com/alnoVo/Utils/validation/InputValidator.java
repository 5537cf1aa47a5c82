package com.alnoVo.Utils.validation;

import com.alnoVo.tools.StringValidator;

import java.util.regex.Pattern;

/**
 * Format checks of the account name and password typed in the register steps.
 */
public class InputValidator {
    // 4 to 20 characters, starting with a letter, then letters, digits or '_'
    private static final Pattern USER_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]{3,19}");

    public static boolean isValidUserName(String userName) {
        return userName != null && USER_NAME.matcher(userName).matches();
    }

    public static boolean isValidPassword(String password) {
        return StringValidator.isValidPassword(password);
    }
}
