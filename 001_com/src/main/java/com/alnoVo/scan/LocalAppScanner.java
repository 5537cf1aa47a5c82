package com.alnoVo.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alnoVo.Model.AppInfo;

import java.util.ArrayList;

/**
 * Scans the user-installed apps into the static list apps.
 */
public class LocalAppScanner {

    public static ArrayList<AppInfo> apps = new ArrayList<>();

    private Context context;

    public LocalAppScanner(Context context) {
        this.context = context;
    }

    public void scan() {
        PackageManager pm = context.getPackageManager();
        ArrayList<AppInfo> found = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                continue;
            }
            found.add(new AppInfo(String.valueOf(app.loadLabel(pm)), info.packageName, info.versionName, app.loadIcon(pm)));
        }
        apps = found;
    }
}
