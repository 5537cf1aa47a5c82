package com.alnoVo.module.common.stat;

import android.util.Log;

import com.alnoVo.module.game.util.GameDetailHelper;
import com.protocol.data.GameInfo;

/**
 * Statistics of what the user opened (a game's detail, a script's detail): logged, as the app's
 * other statistics.
 */
public class StatReporter {

    private static final String TAG = "StatReporter";

    public static void report(String info, String event) {
        Log.i(TAG, event + " " + info);
    }

    /** A game, named as the statistics name it: its app id and package name. */
    public static void report(GameInfo game, String event) {
        report(GameDetailHelper.getStatInfo(game.getSoftData()), event);
    }
}
