package com.alnoVo.Utils;

import android.content.Context;

import com.alnoVo.util.AppContext;
import com.zalraRel.XXProto.XXPBBase;

/**
 * 生成随请求发送的用户信息消息（含应用版本）。
 */
public class GetUserInfo {

    public static XXPBBase.UserInfo get(Context context) {
        return XXPBBase.UserInfo.newBuilder().setAppVersion(AppContext.getVersionName(context)).build();
    }
}
