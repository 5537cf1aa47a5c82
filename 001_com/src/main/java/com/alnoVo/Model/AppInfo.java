package com.alnoVo.Model;

import android.graphics.drawable.Drawable;

/**
 * 一个本机已安装应用：名称、包名、版本名与图标；另有本机的设备标识（udid、deviceId），随请求签名发送。
 */
public class AppInfo {

    /** Install id of this copy of the app, set once at application start. */
    public static String udid = "";

    /** The device's Android id, set once at application start. */
    public static String deviceId = "";

    private String appname;
    private String packageName;
    private String versionName;
    private Drawable icon;

    public AppInfo(String appname, String packageName, String versionName, Drawable icon) {
        this.appname = appname;
        this.packageName = packageName;
        this.versionName = versionName;
        this.icon = icon;
    }

    public String getAppname() {
        return appname;
    }

    public String getPackageName() {
        return packageName;
    }

    /**
     * The installed versionName, or null when the package declares none.
     */
    public String getVersionName() {
        return versionName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
