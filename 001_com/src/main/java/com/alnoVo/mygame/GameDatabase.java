package com.alnoVo.mygame;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.alnoVo.bs.InstalledAppManager;

import java.util.Map;

/**
 * The installed packages, read from the package manager; init() keeps them in installedCache for
 * the screens that look many packages up.
 */
public class GameDatabase {

    public static Map<String, PackageInfo> installedCache = null;

    private Context context;

    public GameDatabase(Context context) {
        this.context = context;
    }

    public void init() {
        installedCache = loadInstalled();
    }

    public Map<String, PackageInfo> loadInstalled() {
        return InstalledAppManager.getInstance().getInstalledApps();
    }
}
