package com.xxlib.utils;

import android.content.Context;
import android.content.Intent;

/**
 * Sends numbered app events as a local broadcast (action ACTION_EVENT, extra "event").
 */
public class EventUtils {
    public static final String ACTION_EVENT = "com.alnoVo.ACTION_EVENT";

    public static void send(Context context, int event) {
        Intent intent = new Intent(ACTION_EVENT);
        intent.setPackage(context.getPackageName());
        intent.putExtra("event", event);
        context.sendBroadcast(intent);
    }
}
