package com.alnoVo.prefs;

import com.alnoVo.View.xxApplication;

/**
 * 读写应用共用的 SharedPreferences（xxApplication.preferences）中的开关与时间。
 */
public class PreferenceUtils {

    public static boolean getBoolean(String key, boolean defValue) {
        return xxApplication.preferences.getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        xxApplication.preferences.edit().putBoolean(key, value).apply();
    }

    public static void putLong(String key, long value) {
        xxApplication.preferences.edit().putLong(key, value).apply();
    }
}
