/*
 * Blocking sleep helpers that log instead of throwing when the thread is interrupted.
 */
package com.zenvania.shellserver.utils;

import com.zenvania.utils.LogTool;

public class ThreadUtil {
    private static final String TAG = "ThreadUtil";

    public static void sleepInMSecond(int m) {
        try {
            Thread.sleep(m);
        } catch (Exception e) {
            LogTool.d(TAG, e);
        }
    }

    public static void sleepInSecond(int second) {
        try {
            int i = second;
            // Sleeps one second per step and logs the remaining count first. Example: 3 logs 3, 2,
            // 1. An interrupt ends the whole loop.
            while (i > 0) {
                LogTool.d(TAG, "sleep %d", i);
                i--;
                Thread.sleep(1000L);
            }
        } catch (Exception e) {
            LogTool.d(TAG, e);
        }
    }

    public static void sleepInSecond(String second) {
        int _Second = 0;
        try {
            // Unparsable text leaves 0, so the sleep returns at once.
            _Second = Integer.valueOf(second);
        } catch (Exception e) {
            LogTool.d(TAG, e);
        }
        sleepInSecond(_Second);
    }
}
