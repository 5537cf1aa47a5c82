/*
 * Reads Android system properties by running getprop through the shell helper, returning either
 * the raw output or an int parsed from it.
 */
package com.zenvania.shellserver.utils;

import com.zenvania.utils.LogTool;

import android.text.TextUtils;

public class SystemPropUtils {
    private static final String TAG = "SystemPropUtils";

    public static int getIntValueFromProp(String key, int defaultValue) {
        String probeResult = ShellUtils.exec("getprop " + key);
        LogTool.i(TAG, "getprop %s=%s", key, probeResult);
        if (TextUtils.isEmpty(probeResult)) {
            return defaultValue;
        }

        // Trimming strips surrounding whitespace such as a line break. Example: output of 42
        // followed by a line break gives 42, while non-numeric text keeps defaultValue.
        probeResult = probeResult.trim();
        int r = defaultValue;
        try {
            r = Integer.parseInt(probeResult);
        } catch (Exception e) {
            LogTool.i(TAG, e.toString());
        }
        return r;
    }

    public static String getStrValueFromProp(String key) {
        return ShellUtils.exec("getprop " + key);
    }
}
