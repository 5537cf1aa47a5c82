package com.alnoVo.Model;

import android.graphics.drawable.Drawable;

/**
 * An installed game: package name, label and icon.
 */
public class InstalledGame {

    private String packageName;
    private String gameName;
    private Drawable icon;

    public InstalledGame(String packageName, String gameName, Drawable icon) {
        this.packageName = packageName;
        this.gameName = gameName;
        this.icon = icon;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getGameName() {
        return gameName;
    }

    public Drawable getIcon() {
        return icon;
    }
}
