package com.xxlib.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import java.util.List;

/**
 * Processes of the device: whether the floating window (its service) or an app runs, and ending
 * this process.
 */
public class ProcessUtils {
    private static final String FLOAT_SERVICE = "com.alnoVo.DanMuKu.Main.DanMuKuService";

    /** True while the floating window's service runs. */
    public static boolean isFloatProcessRunning(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo service : services) {
                if (FLOAT_SERVICE.equals(service.service.getClassName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** True while a process of the app packageName runs. */
    public static boolean isAppRunning(Context context, String packageName) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(packageName) || process.processName.startsWith(packageName + ":")) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Ends this process. */
    public static void killProcess(Context context) {
        Process.killProcess(Process.myPid());
    }
}
