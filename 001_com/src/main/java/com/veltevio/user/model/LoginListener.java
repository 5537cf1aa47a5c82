package com.veltevio.user.model;

/**
 * 登录状态监听：state 1 登录，2 退出登录，3 用户资料变化。在主线程回调。
 */
public interface LoginListener {
    void onLoginStateChanged(int state);
}
