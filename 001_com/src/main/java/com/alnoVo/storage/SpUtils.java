package com.alnoVo.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnoVo.util.AppContext;

/**
 * Values kept in shared preferences, in the default file or in a named one.
 */
public class SpUtils {
    public static final String FILE_DEFAULT = "sp_default";
    public static final String FILE_GAME_INFO = "sp_game_info";

    private static SharedPreferences prefs(String file) {
        return AppContext.getContext().getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    public static void put(String key, String value, String file) {
        prefs(file).edit().putString(key, value).apply();
    }

    public static void put(String key, int value, String file) {
        prefs(file).edit().putInt(key, value).apply();
    }

    public static String get(String key, String defValue, String file) {
        return prefs(file).getString(key, defValue);
    }

    public static int get(String key, int defValue, String file) {
        return prefs(file).getInt(key, defValue);
    }

    public static boolean get(String key, boolean defValue) {
        return prefs(FILE_DEFAULT).getBoolean(key, defValue);
    }
}
