package com.xxlib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import java.util.List;

/**
 * The script service, which runs one script at a time: whether it runs, and stopping it.
 */
public class c_2 {

    private static final String SCRIPT_SERVICE = "com.alnoVo.Service.ScriptService";

    /**
     * True while the script service is running.
     */
    public static boolean c(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (SCRIPT_SERVICE.equals(service.service.getClassName())
                        && context.getPackageName().equals(service.service.getPackageName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Stops the script service.
     */
    public static void e(Context context) {
        context.stopService(new Intent().setClassName(context, SCRIPT_SERVICE));
    }
}
