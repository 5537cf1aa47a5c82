package com.alnoVo.View;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.alnoVo.Model.AppInfo;
import com.alnoVo.seniormember.SeniorVersionAop;

import java.io.File;
import java.util.UUID;

/**
 * 应用入口：保存全局上下文、屏幕参数与存储目录，供各页面静态读取。
 */
public class xxApplication extends Application {

    public static Context appContext;

    public static float density;

    public static int screenWidth;

    /** Icon size in pixels for banner and list images: 60dp. */
    public static float imageSize;

    public static SharedPreferences preferences;

    /** The app's own files, ending with "/". */
    public static String storagePath;

    /** Where downloaded APKs and plugin ZIPs go, ending with "/". */
    public static String downloadDir;

    /** Package name of the game the user last started from the app, or null. */
    public static String currentGame;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        com.alnoVo.dialog.ActivityStack.init(this);
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        density = metrics.density;
        screenWidth = metrics.widthPixels;
        imageSize = 60 * density;
        preferences = getSharedPreferences("xx_preferences", Context.MODE_PRIVATE);
        String androidId = Settings.Secure.getString(getContentResolver(), Settings.Secure.ANDROID_ID);
        AppInfo.deviceId = androidId != null ? androidId : "";
        if (!preferences.contains("udid")) {
            preferences.edit().putString("udid", UUID.randomUUID().toString()).apply();
        }
        AppInfo.udid = preferences.getString("udid", "");
        File external = getExternalFilesDir(null);
        storagePath = (external != null ? external : getFilesDir()).getAbsolutePath() + "/";
        downloadDir = storagePath + "download/";
        new File(downloadDir).mkdirs();
        SeniorVersionAop.registerListeners();
    }
}
