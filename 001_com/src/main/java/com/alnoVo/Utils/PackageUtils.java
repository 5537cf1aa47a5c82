package com.alnoVo.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Package helpers: whether an app is installed.
 */
public class PackageUtils {

    public static boolean isInstalled(Context context, String packageName) {
        if (packageName == null || packageName.length() == 0) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
