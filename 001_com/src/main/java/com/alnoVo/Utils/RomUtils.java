package com.alnoVo.Utils;

import java.lang.reflect.Method;

/**
 * 识别需要手动开启悬浮窗权限的小米 MIUI 系统及其版本号（系统属性 ro.miui.ui.version.name，如 "V8"）。
 */
public class RomUtils {

    private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";

    public static boolean isTargetRom() {
        return getSystemProperty(KEY_MIUI_VERSION_NAME).length() > 0;
    }

    /**
     * The MIUI version number ("V8" gives 8), or 0 on other systems.
     */
    public static int getRomVersion() {
        return firstNumber(getSystemProperty(KEY_MIUI_VERSION_NAME));
    }

    /**
     * The first run of digits in text as a number, or 0 when it has none.
     */
    static int firstNumber(String text) {
        int start = 0;
        while (start < text.length() && !Character.isDigit(text.charAt(start))) {
            start++;
        }
        int end = start;
        while (end < text.length() && Character.isDigit(text.charAt(end)) && end - start < 9) {
            end++;
        }
        return end > start ? Integer.parseInt(text.substring(start, end)) : 0;
    }

    /**
     * A system property through android.os.SystemProperties, or "" when it is unset or unreadable.
     */
    private static String getSystemProperty(String key) {
        try {
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null ? "" : value.trim();
        } catch (Exception e) {
            return "";
        }
    }
}
