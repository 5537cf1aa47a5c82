package com.alnoVo.env;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.alnoVo.util.AppContext;

import java.util.List;

/**
 * Whether the user SDK (log-in state, membership checks) runs in this process: it does in the app's
 * main process, whose name is the package name, and not in the app's other processes.
 */
public class SdkAvailability {

    public static boolean isAvailable() {
        Context context = AppContext.getContext();
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pid == Process.myPid()) {
                    return context.getPackageName().equals(process.processName);
                }
            }
        }
        // This process is not listed: take it for the main one.
        return true;
    }
}
