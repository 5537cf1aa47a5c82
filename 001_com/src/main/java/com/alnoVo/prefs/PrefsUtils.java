package com.alnoVo.prefs;

import com.alnoVo.View.xxApplication;

/**
 * 读写应用共用的 SharedPreferences（xxApplication.preferences）。
 */
public class PrefsUtils {

    public static boolean getBoolean(String key, boolean defValue) {
        return xxApplication.preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        xxApplication.preferences.edit().putBoolean(key, value).apply();
    }

    public static int getInt(String key, int defValue) {
        return xxApplication.preferences.getInt(key, defValue);
    }

    public static void putInt(String key, int value) {
        xxApplication.preferences.edit().putInt(key, value).apply();
    }

    public static long getLong(String key, long defValue) {
        return xxApplication.preferences.getLong(key, defValue);
    }

    public static void putLong(String key, long value) {
        xxApplication.preferences.edit().putLong(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return xxApplication.preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        xxApplication.preferences.edit().putString(key, value).apply();
    }
}
