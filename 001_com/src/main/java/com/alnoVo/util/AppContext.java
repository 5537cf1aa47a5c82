package com.alnoVo.util;

import android.content.Context;
import android.content.pm.PackageManager;

import com.alnoVo.View.xxApplication;
import com.alnoVo.dialog.ActivityStack;

/**
 * 全局上下文入口。
 */
public class AppContext {

    public static Context getContext() {
        return xxApplication.appContext;
    }

    /**
     * The activity on top of the stack, or the application context when none is open.
     */
    public static Context getCurrentContext() {
        Context top = ActivityStack.getTopActivity();
        return top != null ? top : xxApplication.appContext;
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
