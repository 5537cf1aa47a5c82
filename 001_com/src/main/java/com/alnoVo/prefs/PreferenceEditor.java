package com.alnoVo.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 写入应用共用的 SharedPreferences 文件（xx_preferences，与 xxApplication.preferences 同一文件）。
 */
public class PreferenceEditor {

    private final SharedPreferences preferences;

    public PreferenceEditor(Context context) {
        preferences = context.getSharedPreferences("xx_preferences", Context.MODE_PRIVATE);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }
}
