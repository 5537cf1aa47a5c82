package com.alnoVo.Utils;

import android.content.Context;

import com.protocol.message.UserInfo;

/**
 * 生成随列表请求和网页地址发送的用户信息消息。
 */
public class UserInfoHelper {

    public static UserInfo getUserInfo(Context context) {
        return UserInfo.newBuilder().build();
    }
}
