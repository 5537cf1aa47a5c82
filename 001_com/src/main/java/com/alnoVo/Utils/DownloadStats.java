package com.alnoVo.Utils;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * Download statistics: counts the downloads started per game and tag.
 */
public class DownloadStats {
    private static DownloadStats instance;
    private final Map<String, Integer> counts = new HashMap<String, Integer>();

    public static synchronized DownloadStats getInstance() {
        if (instance == null) {
            instance = new DownloadStats();
        }
        return instance;
    }

    public synchronized void record(String name, String tag) {
        String key = name + "|" + tag;
        Integer count = counts.get(key);
        counts.put(key, count == null ? 1 : count + 1);
        Log.i("DownloadStats", "download " + name + " (" + tag + ") x" + counts.get(key));
    }
}
