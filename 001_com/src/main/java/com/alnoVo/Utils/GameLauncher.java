package com.alnoVo.Utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.alnoVo.View.xxApplication;

/**
 * Starts a game by its package and remembers whether a share is running, so the game comes back after it.
 */
public class GameLauncher {
    private static boolean sharing;

    public static boolean isAppInitialized() {
        return xxApplication.appContext != null;
    }

    public static void initApp(Context context) {
        xxApplication.appContext = context.getApplicationContext();
    }

    public static void setSharing(boolean isSharing) {
        sharing = isSharing;
    }

    /**
     * True while a share started from the game is open and a game is known.
     */
    public static boolean shouldReturnToGame(String gamePackage) {
        return sharing && gamePackage != null && gamePackage.length() > 0;
    }

    public static String getPackageName() {
        return xxApplication.currentGame;
    }

    /**
     * Opens the game's launcher activity; a game that is not installed gives a toast with its name.
     */
    public static void launch(String packageName, Context context, String name) {
        if (packageName == null || packageName.length() == 0) {
            return;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            ToastUtil.show(context, (name == null ? "" : name) + "未安装");
            return;
        }
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
