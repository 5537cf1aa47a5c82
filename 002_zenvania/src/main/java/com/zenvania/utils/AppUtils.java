/*
 * Launches an installed package through its launcher activity and returns whether the launch was
 * started. open resolves the package, queries MAIN/LAUNCHER activities limited to it, and starts
 * the first result by explicit component. Exceptions other than a missing package are swallowed
 * and yield false, with nothing logged.
 */
package com.zenvania.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class AppUtils {

    public static boolean open(String packageName, Context context) {
        boolean back = true;
        try {
            PackageManager packageManager = context.getPackageManager();
            PackageInfo pi = null;
            try {
                pi = packageManager.getPackageInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException ex) {
                ex.printStackTrace();
                return back;
            }

            Intent resolveIntent = new Intent(Intent.ACTION_MAIN, null);
            resolveIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            resolveIntent.setPackage(pi.packageName);

            List<ResolveInfo> apps = packageManager.queryIntentActivities(resolveIntent, 0);

            // Only the first resolved activity is started when the package has several launcher
            // entries; an empty list yields false.
            if (apps.iterator().hasNext()) {
                ResolveInfo ri = apps.iterator().next();
                String packageName2 = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);
                // Needed when context is not an Activity; without it startActivity throws and the
                // catch returns false.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName2, className);

                intent.setComponent(cn);
                context.startActivity(intent);
            } else {
                back = false;
            }
        } catch (Exception e) {
            back = false;
        }
        return back;
    }
}
