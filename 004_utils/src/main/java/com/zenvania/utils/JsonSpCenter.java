package com.zenvania.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Settings shared between the app and the script engine's screens, kept in one preferences file.
 */
public class JsonSpCenter {

    public static final String SP_NAME = "tengine_sp_center";

    private final SharedPreferences mSp;

    public JsonSpCenter(Context context) {
        mSp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public String getString(String key, String defValue) {
        return mSp.getString(key, defValue);
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }
}
