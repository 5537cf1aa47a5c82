package com.alnoVo.Utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Asks the package manager about installed apps.
 */
public class AppUtil {

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
