package com.alnoVo.Utils;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * Frees memory by ending other apps' background processes, and reads the available memory (in MB).
 */
public class Clear {

    private Context context;
    private ActivityManager activityManager;

    public Clear(Context context) {
        this.context = context;
        this.activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
    }

    public long getAvailMemory() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(info);
        return info.availMem / (1024 * 1024);
    }

    public void clearMemory() {
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager.getRunningAppProcesses();
        if (processes == null) {
            return;
        }
        for (ActivityManager.RunningAppProcessInfo info : processes) {
            if (info.importance > ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE && info.pkgList != null) {
                for (String pkg : info.pkgList) {
                    if (!pkg.equals(context.getPackageName())) {
                        activityManager.killBackgroundProcesses(pkg);
                    }
                }
            }
        }
    }
}
