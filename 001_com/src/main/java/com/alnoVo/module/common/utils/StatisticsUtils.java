package com.alnoVo.module.common.utils;

import android.util.Log;

/**
 * Records statistics events (event id plus key/value pairs) to the log.
 */
public class StatisticsUtils {

    private static final String TAG = "StatisticsUtils";
    private static final StatisticsUtils INSTANCE = new StatisticsUtils();

    public static StatisticsUtils getInstance() {
        return INSTANCE;
    }

    public void onEvent(String eventId, String... keyValues) {
        StringBuilder sb = new StringBuilder(eventId);
        for (int i = 0; i + 1 < keyValues.length; i += 2) {
            sb.append(' ').append(keyValues[i]).append('=').append(keyValues[i + 1]);
        }
        Log.d(TAG, sb.toString());
    }
}
