package com.alnoVo.Utils;

import android.content.Context;

import com.veltevio.user.model.UserManager;

/**
 * 登录状态查询：是否已登录、当前用户 id（uin，未登录为 0），以及退出登录。
 */
public class LoginStateHelper {

    public static boolean isLoggedIn() {
        return UserManager.isLogin();
    }

    public static long getUserId() {
        return UserManager.getLoginData().getUin();
    }

    public static void logout(Context context) {
        UserManager.getInstance().logout();
    }
}
