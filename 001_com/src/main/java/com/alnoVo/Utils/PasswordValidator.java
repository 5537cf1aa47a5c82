package com.alnoVo.Utils;

import com.alnoVo.tools.StringValidator;

/**
 * Format check of a new password (6 to 16 visible characters).
 */
public class PasswordValidator {

    public static boolean isValid(String password) {
        return StringValidator.isValidPassword(password);
    }
}
