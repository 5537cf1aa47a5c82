package com.alnoVo.Utils;

import android.util.Log;

/**
 * 调试日志输出。
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
