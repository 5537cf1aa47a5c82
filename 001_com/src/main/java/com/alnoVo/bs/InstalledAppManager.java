package com.alnoVo.bs;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alnoVo.Model.InstalledGame;
import com.alnoVo.util.AppContext;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the installed packages, and the user-installed apps that count as games, read from the
 * package manager.
 */
public class InstalledAppManager {

    private static final InstalledAppManager INSTANCE = new InstalledAppManager();

    private final Map<String, PackageInfo> installedApps = new LinkedHashMap<>();
    private final Map<String, InstalledGame> installedGameMap = new LinkedHashMap<>();

    public static InstalledAppManager getInstance() {
        return INSTANCE;
    }

    /**
     * Reads the installed packages again.
     */
    public synchronized void refresh() {
        Context context = AppContext.getContext();
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> packages = pm.getInstalledPackages(0);
        installedApps.clear();
        installedGameMap.clear();
        for (PackageInfo info : packages) {
            installedApps.put(info.packageName, info);
            ApplicationInfo app = info.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            installedGameMap.put(info.packageName,
                    new InstalledGame(info.packageName, String.valueOf(app.loadLabel(pm)), app.loadIcon(pm)));
        }
    }

    public synchronized Map<String, PackageInfo> getInstalledApps() {
        refresh();
        return new LinkedHashMap<>(installedApps);
    }

    public synchronized Map<String, InstalledGame> getInstalledGameMap() {
        refresh();
        return new LinkedHashMap<>(installedGameMap);
    }
}
