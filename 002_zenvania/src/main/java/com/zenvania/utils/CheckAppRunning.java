/*
 * Decides whether a package is running, or running in front, by trying several signals in turn.
 * Each helper reduces one source to an ActivityManager importance value, where lower numbers mean
 * more important: the top running task, the running process list, and a code from
 * CheckAppStateUtils. isRunning chains these, and on Android 5.0 and later it falls back to
 * DumpsysUtils parsing shell output when nothing better is found.
 */
package com.zenvania.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;

import java.util.List;

public class CheckAppRunning {

    /**
     * Shared, unsynchronized result of the last isRunning call; each call overwrites it, so read
     * it right after calling and not from concurrent callers.
     */
    public static int nowImportance = 0;

    private static int getImportanceByRunningTask(Context ctx,String pkgName){
        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the single top task is requested, so this helper reports FOREGROUND or EMPTY, never
        // an intermediate importance.
        List<ActivityManager.RunningTaskInfo> appProcesses = am.getRunningTasks(1);
        if(appProcesses != null && appProcesses.size()> 0){
            ActivityManager.RunningTaskInfo top = appProcesses.get(0);
            if(top.topActivity.getPackageName().equals(pkgName)){
                return ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
    }

    private static int getImportanceByRunningAppProcesses(Context ctx, String pkgName) {

        ActivityManager am = (ActivityManager) ctx.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
        if (appProcesses != null) {
            // The process name must equal the package exactly, so a process such as pkg:remote is
            // not matched; the first equal entry decides.
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                // The name of the process that this object is associated with.
                if (appProcess.processName.equals(pkgName)) {
                    return appProcess.importance;
                }
            }
        }
        return ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
    }

    private static int getImportanceByOomadj(Context ctx, String pkgName){
        int oomadj = ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND;
        // Codes map as 2 to FOREGROUND, 3 and 4 keep BACKGROUND, and 1 or any other value to
        // EMPTY.
        switch (CheckAppStateUtils.check(pkgName)) {
            case 1:
                oomadj = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
                break;
            case 2:
                oomadj = ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                break;
            case 3:
            case 4:
                break;
            default:
                oomadj = ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY;
                break;
        }
        return oomadj;
    }

    /***
     * 先依据最近任务判断，再依据进程列表判断；仍未找到时在 5.0 以上结合 oomadj 与 ps 结果检查。
     * */
    public static boolean isRunning(Context ctx, String pkgName){
        boolean isRunning = true;

        // 依据最近任务判断，最近任务中指定应用为栈顶时，返回 Foreground,否则返回 Empty
        nowImportance = getImportanceByRunningTask(ctx,pkgName);
        if(nowImportance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
            return isRunning;
        }

        nowImportance = getImportanceByRunningAppProcesses(ctx, pkgName);
        if(nowImportance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY){
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
                int oomadjImportance = getImportanceByOomadj(ctx, pkgName);
                // Keeps the more important of the two values: for example, code 2 lowers EMPTY
                // (500) to FOREGROUND (100), which skips the ps check and reports running.
                if(oomadjImportance < nowImportance){
                    nowImportance = oomadjImportance;
                }
                if(nowImportance >= ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY){
                    return DumpsysUtils.appIsRunning(pkgName);
                }
            }
            if(nowImportance < ActivityManager.RunningAppProcessInfo.IMPORTANCE_EMPTY){
                isRunning = true;
            }else{
                isRunning = false;
            }
        }
        return isRunning;
    }

    public static boolean isRunningOnForeground(Context ctx, String pkgName){
        int runningAppImportance = getImportanceByRunningAppProcesses(ctx, pkgName);
        if(runningAppImportance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND){
            return true;
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            return DumpsysUtils.isFrontApp(pkgName);
        }else{
            return false;
        }

    }


}
