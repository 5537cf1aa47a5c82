package com.alnoVo.manager;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the download count shown for each app id, in SharedPreferences.
 */
public class DownloadCountStore {

    private static DownloadCountStore instance;

    private SharedPreferences preferences;

    private DownloadCountStore(Context context) {
        preferences = context.getApplicationContext().getSharedPreferences("download_count", Context.MODE_PRIVATE);
    }

    public static DownloadCountStore getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadCountStore(context);
        }
        return instance;
    }

    public void setDownloadCount(int appId, int count) {
        preferences.edit().putInt(String.valueOf(appId), count).apply();
    }
}
