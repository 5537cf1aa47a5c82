package com.alnoVo.Utils;

import android.os.Build;
import android.provider.Settings;

import com.alnoVo.View.xxApplication;

/**
 * 悬浮窗权限检查。
 */
public class FloatPermissionUtils {

    /**
     * True on Android 6.0 and later while the app may not draw over other apps; earlier versions
     * grant the permission at install time.
     */
    public static boolean needsFloatPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        return !Settings.canDrawOverlays(xxApplication.appContext);
    }
}
