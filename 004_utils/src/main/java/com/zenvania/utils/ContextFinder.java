package com.zenvania.utils;

import android.app.Application;

/**
 * Finds the process's Application for library code that is handed no Context: the one the running
 * app thread holds.
 */
public class ContextFinder {

    private static Application sApplication;

    public static Application getApplication() {
        if (sApplication == null) {
            try {
                sApplication = (Application) Class.forName("android.app.ActivityThread")
                        .getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                LogTool.w("ContextFinder", e);
            }
        }
        return sApplication;
    }
}
