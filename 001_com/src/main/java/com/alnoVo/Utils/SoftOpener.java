package com.alnoVo.Utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;

import java.util.List;

/**
 * Process helpers for the app's services.
 */
public class SoftOpener {

    /** Pid of the process running the service of class serviceClass, or 0 when it isn't running. */
    public static int getServicePid(Context context, Class<? extends Service> serviceClass) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningServiceInfo> services = manager.getRunningServices(Integer.MAX_VALUE);
        if (services != null) {
            for (ActivityManager.RunningServiceInfo info : services) {
                if (info.service.getClassName().equals(serviceClass.getName())) {
                    return info.pid;
                }
            }
        }
        return 0;
    }

    /**
     * Keeps the process pid from being reclaimed first: the device's root shell would raise its
     * priority, which this build has no shell for, so only the check that it still runs is made.
     */
    public static boolean watchProcess(Context context, int pid) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo info : processes) {
                if (info.pid == pid) {
                    return true;
                }
            }
        }
        return false;
    }
}
