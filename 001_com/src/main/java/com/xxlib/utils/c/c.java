package com.xxlib.utils.c;

import android.util.Log;

/**
 * Library log: debug lines and errors with their stack trace.
 */
public class c {

    public static void a(String tag, Throwable throwable) {
        Log.e(tag, Log.getStackTraceString(throwable));
    }

    public static void b(String tag, String msg) {
        Log.d(tag, msg);
    }
}
