/*
 * Builds app data paths from a package name stored by setPackageName, which must be called first;
 * otherwise getAppDir yields "/data/data/null/".
 */
package com.zenvania.utils;

import java.io.File;

public class TEnginePath {
    private static String m_pkgName;

    public static String getAppDir() {
        return "/data/data/" + getPackageName() + "/";
    }

    public static String getCacheDir() {
        return getAppDir() + "cache/";
    }

    public static String getExternalDir() {
        File f1 = new File("/sdcard/");
        File f2 = new File("/mnt/sdcard/");
        // Prefers /sdcard, then /mnt/sdcard, each only if it is an existing directory; with
        // neither, returns an empty string.
        return f1.exists() && f1.isDirectory() ? f1.getAbsolutePath() + "/" : f2.exists() && f2.isDirectory() ? f2.getAbsolutePath() + "/" : "";
    }

    public static String getFilesDir() {
        return getAppDir() + "files/";
    }

    public static String getPackageName() {
        return m_pkgName;
    }

    public static void setPackageName(String pkgName) {
        m_pkgName = pkgName;
    }
}
