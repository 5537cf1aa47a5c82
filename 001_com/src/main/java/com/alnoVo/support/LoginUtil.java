package com.alnoVo.support;

import com.alnoVo.Model.New.NewLoginData;
import com.alnoVo.Model.New.NewUserLoginedInfo;
import com.alnoVo.Utils.ToastUtil;
import com.veltevio.user.model.UserManager;

/**
 * 登录数据的读写入口：登录凭据、用户资料、密码盐，以及退出登录。数据由 UserManager 保存。
 */
public class LoginUtil {
    private static final String KEY_SALT2 = "salt2_";

    public static boolean isLoggedIn() {
        return UserManager.isLogin();
    }

    public static NewUserLoginedInfo getUserInfo() {
        return UserManager.getUserInfo();
    }

    public static NewLoginData getLoginData() {
        return UserManager.getLoginData();
    }

    public static void saveLoginData(NewLoginData data) {
        UserManager.getInstance().saveLoginData(data);
    }

    public static void saveUserInfo(NewUserLoginedInfo info) {
        UserManager.getInstance().saveUserInfo(info);
    }

    /**
     * 保存服务器给该账号的密码盐。
     */
    public static void setSalt2(String userName, String salt2) {
        UserManager.getPrefs().edit().putString(KEY_SALT2 + userName, salt2).apply();
    }

    /**
     * 服务器判定登录失效：清除登录状态。
     */
    public static void setLoginExpired(boolean expired) {
        if (expired) {
            UserManager.getInstance().logout();
        }
    }

    /**
     * 退出登录；withTip 为 true 时提示“已退出登录”。
     */
    public static void logoutWithTip(boolean withTip) {
        UserManager.getInstance().logout();
        if (withTip) {
            ToastUtil.show("已退出登录");
        }
    }
}
