package com.alnoVo.Utils;

import android.content.Context;

/**
 * 为脚本运行提供序列化后的用户信息消息。
 */
public class UserInfoManager {
    private static UserInfoManager instance;
    private final Context context;

    private UserInfoManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UserInfoManager getInstance(Context context) {
        if (instance == null) {
            instance = new UserInfoManager(context);
        }
        return instance;
    }

    public byte[] getUserInfoBytes() {
        return GetUserInfo.get(context).toByteArray();
    }
}
