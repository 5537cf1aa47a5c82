package com.alnoVo.account;

import com.alnoVo.View.xxApplication;
import com.veltevio.user.model.ResultCallback;
import com.veltevio.user.model.UserManager;

/**
 * 打开登录界面，并以登录状态（1 已登录，2 未登录）回报结果。
 */
public class LoginLauncher {
    private static LoginLauncher instance;

    public static synchronized LoginLauncher getInstance() {
        if (instance == null) {
            instance = new LoginLauncher();
        }
        return instance;
    }

    public void login(final LoginResultCallback callback) {
        UserManager.getInstance().login(xxApplication.appContext, new ResultCallback() {
            @Override
            public void onResult(int code) {
                callback.onResult(code == 0 ? 1 : 2, code);
            }
        });
    }
}
