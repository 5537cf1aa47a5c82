package com.veltevio.user.model;

import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 当前用户的玩家信息（等级、经验、原力值、会员、内测资格），以服务器下发为准并保存在
 * SharedPreferences；更新时在主线程通知 UserInfoCallback。
 */
public class UserManager2 {

    public interface UserInfoCallback {
        void onUserInfoChanged(UserEvent userEvent);
    }

    private static final String KEY_LEVEL = "level";
    private static final String KEY_LEVEL_NAME = "level_name";
    private static final String KEY_EXPERIENCE = "experience";
    private static final String KEY_LEVEL_UP_EXP = "level_up_exp";
    private static final String KEY_BALANCE = "balance";
    private static final String KEY_GALAXY_VIP = "galaxy_vip";
    private static final String KEY_SENIOR_VIP = "senior_vip";
    private static final String KEY_INTERNAL_TESTER = "internal_tester";

    private static UserManager2 instance;

    private final List<UserInfoCallback> callbacks = new CopyOnWriteArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private UserInfo userInfo;

    public static synchronized UserManager2 getInstance() {
        if (instance == null) {
            instance = new UserManager2();
        }
        return instance;
    }

    private UserManager2() {
        SharedPreferences prefs = UserManager.getPrefs();
        userInfo = new UserInfo();
        userInfo.level = prefs.getInt(KEY_LEVEL, 0);
        userInfo.levelName = prefs.getString(KEY_LEVEL_NAME, "");
        userInfo.experience = prefs.getInt(KEY_EXPERIENCE, 0);
        userInfo.levelUpExp = prefs.getInt(KEY_LEVEL_UP_EXP, 0);
        userInfo.balance = prefs.getInt(KEY_BALANCE, 0);
        userInfo.galaxyVip = prefs.getBoolean(KEY_GALAXY_VIP, false);
        userInfo.seniorVip = prefs.getBoolean(KEY_SENIOR_VIP, false);
        userInfo.internalTester = prefs.getBoolean(KEY_INTERNAL_TESTER, false);
    }

    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * 当前等级信息。
     */
    public UserEvent getLevelInfo() {
        UserEvent event = new UserEvent();
        event.level = userInfo.level;
        event.levelName = userInfo.levelName;
        event.exp = userInfo.experience;
        event.levelUpExp = userInfo.levelUpExp;
        return event;
    }

    /**
     * 保存服务器下发的玩家信息并通知回调。
     */
    public void setUserInfo(UserInfo info) {
        userInfo = info;
        UserManager.getPrefs().edit()
                .putInt(KEY_LEVEL, info.level)
                .putString(KEY_LEVEL_NAME, info.levelName)
                .putInt(KEY_EXPERIENCE, info.experience)
                .putInt(KEY_LEVEL_UP_EXP, info.levelUpExp)
                .putInt(KEY_BALANCE, info.balance)
                .putBoolean(KEY_GALAXY_VIP, info.galaxyVip)
                .putBoolean(KEY_SENIOR_VIP, info.seniorVip)
                .putBoolean(KEY_INTERNAL_TESTER, info.internalTester)
                .apply();
        final UserEvent event = getLevelInfo();
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (UserInfoCallback callback : callbacks) {
                    callback.onUserInfoChanged(event);
                }
            }
        });
    }

    /**
     * 退出登录或换账号时清掉玩家信息，不通知回调（登录监听者会收到状态变化）。
     */
    void clear() {
        userInfo = new UserInfo();
        UserManager.getPrefs().edit()
                .remove(KEY_LEVEL)
                .remove(KEY_LEVEL_NAME)
                .remove(KEY_EXPERIENCE)
                .remove(KEY_LEVEL_UP_EXP)
                .remove(KEY_BALANCE)
                .remove(KEY_GALAXY_VIP)
                .remove(KEY_SENIOR_VIP)
                .remove(KEY_INTERNAL_TESTER)
                .apply();
    }

    public void addUserInfoCallback(UserInfoCallback callback) {
        callbacks.add(callback);
    }

    public void removeUserInfoCallback(UserInfoCallback callback) {
        callbacks.remove(callback);
    }
}
