package com.veltevio.user.model;

/**
 * UserManager.login 的结果回调，code 与 ResultCallback 相同（0 为登录成功）。
 */
public interface LoginCallback extends ResultCallback {
}
