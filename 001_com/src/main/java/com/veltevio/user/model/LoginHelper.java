package com.veltevio.user.model;

import com.alnoVo.Model.New.NewUserLoginedInfo;

/**
 * 登录状态的静态入口：是否已登录、当前用户资料、退出登录。
 */
public class LoginHelper {

    public static boolean isLoggedIn() {
        return UserManager.isLogin();
    }

    public static NewUserLoginedInfo getLoginInfo() {
        return UserManager.getUserInfo();
    }

    public static void logout() {
        UserManager.getInstance().logout();
    }
}
