package com.alnoVo.module.common.stat;

import android.util.Log;

/**
 * Statistics of what the user opened (a game's detail, a script's detail): logged, as the app's
 * other statistics.
 */
public class StatReporter {

    private static final String TAG = "StatReporter";

    public static void report(String info, String event) {
        Log.i(TAG, event + " " + info);
    }
}
