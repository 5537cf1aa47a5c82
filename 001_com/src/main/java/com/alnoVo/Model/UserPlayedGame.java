/*
 * Plain holder pairing a package name with a played-time count, read and written through getters
 * and setters.
 */
package com.alnoVo.Model;

public class UserPlayedGame {

    private String packageName;
    private int playedTime;

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getPlayedTime() {
        return playedTime;
    }

    public void setPlayedTime(int playedTime) {
        this.playedTime = playedTime;
    }
}
