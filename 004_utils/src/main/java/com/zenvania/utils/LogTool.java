package com.zenvania.utils;

import android.util.Log;

/**
 * The libraries' log: a message may carry String.format arguments.
 */
public class LogTool {

    private static String format(String msg, Object... args) {
        return args == null || args.length == 0 ? String.valueOf(msg) : String.format(msg, args);
    }

    public static void d(String tag, String msg, Object... args) {
        Log.d(tag, format(msg, args));
    }

    public static void d(String tag, Throwable e) {
        Log.d(tag, "", e);
    }

    public static void i(String tag, String msg, Object... args) {
        Log.i(tag, format(msg, args));
    }

    public static void i(String tag, Throwable e) {
        Log.i(tag, "", e);
    }

    public static void w(String tag, String msg, Object... args) {
        Log.w(tag, format(msg, args));
    }

    public static void w(String tag, Throwable e) {
        Log.w(tag, e);
    }
}
