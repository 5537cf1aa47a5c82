package com.alnoVo.Model;

import com.google.protobuf.InvalidProtocolBufferException;
import com.zalraRel.XXProto.XXGameCenter;

/**
 * One row of the local UserGame table: a game the user has, its plugin UID and type, and the
 * server's game record (XXSoftDataV2).
 */
public class UserGame {

    private String appName;
    private String appVersion;
    private String packageName;
    private int pluginType;
    private int pluginUID;
    private XXGameCenter.XXSoftDataV2 message;

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public void setPluginType(int pluginType) {
        this.pluginType = pluginType;
    }

    /**
     * -1 when the game has no plugin.
     */
    public int getPluginUID() {
        return pluginUID;
    }

    public void setPluginUID(int pluginUID) {
        this.pluginUID = pluginUID;
    }

    public XXGameCenter.XXSoftDataV2 getMessage() {
        return message;
    }

    /**
     * Parses the stored bytes into this game's message; null or invalid bytes leave it null.
     */
    public void byteToMessage(byte[] data) {
        message = null;
        if (data == null) {
            return;
        }
        try {
            message = XXGameCenter.XXSoftDataV2.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }
}
