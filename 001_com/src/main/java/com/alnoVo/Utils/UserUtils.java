package com.alnoVo.Utils;

import com.veltevio.user.model.UserManager;

/**
 * 当前登录用户的凭据：是否已登录、uid（uin，未登录为 0）、token（登录 key）。
 */
public class UserUtils {

    public static boolean isLoggedIn() {
        return UserManager.isLogin();
    }

    public static Long getUid() {
        return UserManager.getLoginData().getUin();
    }

    public static String getToken() {
        return UserManager.getLoginData().getLoginKey();
    }
}
