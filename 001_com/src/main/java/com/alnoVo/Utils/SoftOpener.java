package com.alnoVo.Utils;

import android.app.ActivityManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alnoVo.config.AppConfig;
import com.proto.message.ScriptData;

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

    /** The uid of the installed app packageName, or -1 when it is not installed. */
    public static int getUid(Context context, String packageName) {
        try {
            return context.getPackageManager().getApplicationInfo(packageName, 0).uid;
        } catch (PackageManager.NameNotFoundException e) {
            return -1;
        }
    }

    /** Hands the game (uid, packageName) its plugin file, as WriteNativeFile does. */
    public static void writeNativeFile(Context context, int uid, String packageName) {
        WriteNativeFile.write(context, uid, packageName);
    }

    /** Starts the script service for the game packageName with its script; restart: run it again. */
    public static void startService(String packageName, Context context, int uid, ScriptData scriptData, boolean restart) {
        Intent intent = new Intent().setClassName(context, "com.alnoVo.Service.ScriptService");
        intent.putExtra(AppConfig.EXTRA_PACKAGE_NAME, packageName);
        if (scriptData != null) {
            intent.putExtra(AppConfig.EXTRA_SCRIPT_DATA, scriptData.toByteArray());
        }
        context.startService(intent);
    }
}
