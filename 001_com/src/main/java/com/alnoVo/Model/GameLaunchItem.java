package com.alnoVo.Model;

import android.graphics.drawable.Drawable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.proto.model.GameSoftData;

/**
 * One entry of the quick launch list: game name, package, icon and the game's soft data bytes.
 */
public class GameLaunchItem {

    private String name;
    private String packageName;
    private Drawable icon;
    private byte[] data;

    public GameLaunchItem(String name, String packageName, Drawable icon, byte[] data) {
        this.name = name;
        this.packageName = packageName;
        this.icon = icon;
        this.data = data;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public byte[] getData() {
        return data;
    }

    public GameSoftData getSoftData() throws InvalidProtocolBufferException {
        return GameSoftData.parseFrom(data);
    }
}
