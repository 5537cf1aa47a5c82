package com.alnoVo.floatconfig;

import com.alnoVo.prefs.PrefsUtils;

/**
 * Switches of the floating window kept in the preferences.
 */
public class FloatConfig {
    public static final String KEY_HIDE_CLOSE_BUTTON = "float_hide_close_button";

    /** Whether the script menu hides its close button. */
    public static boolean isCloseButtonHidden() {
        return PrefsUtils.getBoolean(KEY_HIDE_CLOSE_BUTTON, false);
    }
}
