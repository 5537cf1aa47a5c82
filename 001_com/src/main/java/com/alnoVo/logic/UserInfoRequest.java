package com.alnoVo.logic;

import android.content.Context;
import android.os.Handler;

import com.alnoVo.account.UserApi;

/**
 * 向服务器拉取当前用户资料并保存，见 UserApi.requestUserInfo。
 */
public class UserInfoRequest {

    public static void send(Context context, Handler handler, boolean notify) {
        UserApi.requestUserInfo(context, handler, notify);
    }
}
