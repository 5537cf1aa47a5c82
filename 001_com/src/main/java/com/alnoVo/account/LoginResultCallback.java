package com.alnoVo.account;

/**
 * 登录流程的结果：type 为流程结束时的登录状态（1 已登录，2 未登录），code 为 UserManager 的结果码。
 */
public interface LoginResultCallback {
    void onResult(int type, int code);
}
