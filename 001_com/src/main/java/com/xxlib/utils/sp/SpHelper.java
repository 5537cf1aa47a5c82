package com.xxlib.utils.sp;

import android.content.Context;

import com.xxlib.utils.d_2;

/**
 * Settings kept in a named preferences file of the app.
 */
public class SpHelper {
    public static final String DEFAULT_FILE = "xxlib_default";

    public static boolean getBoolean(String key, boolean defValue, String file) {
        return d_2.a().getSharedPreferences(file, Context.MODE_PRIVATE).getBoolean(key, defValue);
    }
}
