package com.xxlib.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import com.zenvania.utils.JsonSpCenter;

/**
 * The app's settings shared with the script engine's screens: the same preferences file JsonSpCenter reads.
 */
public class AppPreferences {

    private final SharedPreferences mSp;

    public AppPreferences(Context context) {
        mSp = context.getSharedPreferences(JsonSpCenter.SP_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    public void putBoolean(String key, boolean value) {
        mSp.edit().putBoolean(key, value).apply();
    }
}
