package com.veltevio.user.model;

/**
 * 保存一个等待老版本升级检查结束后执行的回调；execute 先执行保存的回调（仅一次），再执行传入的回调。
 */
public class UserActionCallbackHolder {

    public interface UpgradeCallback {
        void onComplete();
    }

    private static UpgradeCallback upgradeCallback;

    public static void setUpgradeCallback(UpgradeCallback callback) {
        upgradeCallback = callback;
    }

    public static void execute(UpgradeCallback callback) {
        UpgradeCallback held = upgradeCallback;
        upgradeCallback = null;
        if (held != null) {
            held.onComplete();
        }
        callback.onComplete();
    }
}
