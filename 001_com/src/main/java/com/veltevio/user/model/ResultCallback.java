package com.veltevio.user.model;

/**
 * 登录流程的结果：code 0 已登录，2 用户关闭登录界面而未登录。
 */
public interface ResultCallback {
    void onResult(int code);
}
