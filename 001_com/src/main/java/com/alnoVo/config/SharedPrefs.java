package com.alnoVo.config;

import com.alnoVo.View.xxApplication;

/**
 * 读写应用共用的 SharedPreferences（xxApplication.preferences）。
 */
public class SharedPrefs {

    public static boolean getBoolean(String key, boolean defValue) {
        return xxApplication.preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        xxApplication.preferences.edit().putBoolean(key, value).apply();
    }

    public static String getString(String key, String defValue) {
        return xxApplication.preferences.getString(key, defValue);
    }

    public static void putString(String key, String value) {
        xxApplication.preferences.edit().putString(key, value).apply();
    }
}
