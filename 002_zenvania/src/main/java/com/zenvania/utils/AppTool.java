/*
 * Launches an installed package through its launcher activity and reports whether a launch was
 * started. restore looks the package up and queries MAIN activities in the LAUNCHER category,
 * restricted to that package. It starts the first match by explicit component; any exception from
 * the query or launch is logged through LogTool and yields false.
 */
package com.zenvania.utils;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

public class AppTool {

    private final static String TAG = "AppTool";

    public static Boolean restore(String packageName, Context context) {
        Boolean back = true;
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

            // An empty list, as for a package with no launcher activity, yields false without
            // starting anything.
            List<ResolveInfo> apps = packageManager.queryIntentActivities(resolveIntent, 0);

            if (apps.iterator().hasNext()) {
                ResolveInfo ri = apps.iterator().next();
                String packageName2 = ri.activityInfo.packageName;
                String className = ri.activityInfo.name;

                Intent intent = new Intent(Intent.ACTION_MAIN);
                // Needed when context is not an Activity; starting from a non-Activity context
                // without it throws, and the outer catch turns that into false.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.addCategory(Intent.CATEGORY_LAUNCHER);
                ComponentName cn = new ComponentName(packageName2, className);

                intent.setComponent(cn);
                context.startActivity(intent);
            } else {
                back = false;
            }
        } catch (Exception e) {
            LogTool.w(TAG, e);
            back = false;
        }
        return back;
    }
}
