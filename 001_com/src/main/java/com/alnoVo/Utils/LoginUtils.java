package com.alnoVo.Utils;

import android.content.Context;

import com.veltevio.user.model.UserManager;

/**
 * 登录信息工具：是否已登录、绑定的手机号、清除登录信息。
 */
public class LoginUtils {

    public static boolean isLoggedIn() {
        return UserManager.isLogin();
    }

    public static String getBindPhone() {
        return UserManager.getUserInfo().getPhoneNum();
    }

    public static void clearLoginInfo(Context context) {
        UserManager.getInstance().logout();
    }
}
