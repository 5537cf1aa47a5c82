package com.alnoVo.login;

import com.alnoVo.View.xxApplication;
import com.veltevio.user.model.LoginCallback;
import com.veltevio.user.model.UserManager;

/**
 * 从没有界面上下文的地方打开登录界面，结果经 LoginCallback 回报（0 为登录成功）。
 */
public class LoginManager {
    private static LoginManager instance;

    public static synchronized LoginManager getInstance() {
        if (instance == null) {
            instance = new LoginManager();
        }
        return instance;
    }

    public void login(LoginCallback callback) {
        UserManager.getInstance().login(xxApplication.appContext, callback);
    }
}
