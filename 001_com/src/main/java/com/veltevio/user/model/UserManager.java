package com.veltevio.user.model;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.RemoteException;
import android.text.TextUtils;

import com.alnoVo.Model.New.NewLoginData;
import com.alnoVo.Model.New.NewUserLoginedInfo;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.View.xxApplication;
import com.alnoVo.ipc.LoginStateObserver;
import com.alnoVo.script.CoolplayUserHelper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 当前登录用户：登录凭据和资料保存在 SharedPreferences（重启后仍在），登录、退出、资料变化时通知
 * LoginListener，并负责打开登录界面、在登录流程结束时回报结果。开始时未登录。
 */
public class UserManager {
    static final String PREFS_NAME = "user_login";

    private static final String KEY_UIN = "uin";
    private static final String KEY_LOGIN_KEY = "login_key";
    private static final String KEY_USERNAME = "username";
    private static final String KEY_NICK_NAME = "nick_name";
    private static final String KEY_IMGURL = "imgurl";
    private static final String KEY_PHONE_NUM = "phone_num";

    private static UserManager instance;

    private final List<LoginListener> loginListeners = new CopyOnWriteArrayList<>();
    /** 等待登录界面结果的回调 */
    private final List<PendingLogin> pendingLogins = new ArrayList<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private NewLoginData loginData;
    private NewUserLoginedInfo userInfo;
    private boolean watchingLoginScreen = false;

    public static synchronized UserManager getInstance() {
        if (instance == null) {
            instance = new UserManager();
        }
        return instance;
    }

    private UserManager() {
        SharedPreferences prefs = getPrefs();
        loginData = new NewLoginData();
        loginData.setUin(prefs.getLong(KEY_UIN, 0));
        loginData.setLoginKey(prefs.getString(KEY_LOGIN_KEY, ""));
        userInfo = new NewUserLoginedInfo();
        userInfo.setUin(loginData.getUin());
        userInfo.setUsername(prefs.getString(KEY_USERNAME, ""));
        userInfo.setNickName(prefs.getString(KEY_NICK_NAME, ""));
        userInfo.setImgurl(prefs.getString(KEY_IMGURL, ""));
        userInfo.setPhoneNum(prefs.getString(KEY_PHONE_NUM, ""));
    }

    public static SharedPreferences getPrefs() {
        return xxApplication.appContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static boolean isLogin() {
        NewLoginData data = getInstance().loginData;
        return data.getUin() != 0 && !TextUtils.isEmpty(data.getLoginKey());
    }

    public static String getNickName() {
        return getInstance().userInfo.getNickName();
    }

    public static NewUserLoginedInfo getUserInfo() {
        return getInstance().userInfo;
    }

    public static NewLoginData getLoginData() {
        return getInstance().loginData;
    }

    /**
     * 保存登录凭据。换了账号时先清掉上一个账号的资料；由未登录变为登录时通知监听者 1，并拉取该账号的
     * 玩家信息（等级、经验等，UserManager2 保存后通知其回调）。
     */
    public void saveLoginData(NewLoginData data) {
        boolean wasLogin = isLogin();
        long oldUin = loginData.getUin();
        if (oldUin != data.getUin()) {
            userInfo = new NewUserLoginedInfo();
            saveUserInfo(userInfo);
            UserManager2.getInstance().clear();
        }
        loginData = data;
        userInfo.setUin(data.getUin());
        getPrefs().edit()
                .putLong(KEY_UIN, data.getUin())
                .putString(KEY_LOGIN_KEY, data.getLoginKey())
                .apply();
        if (isLogin() && (!wasLogin || oldUin != data.getUin())) {
            notifyState(1);
            try {
                CoolplayUserHelper.getInstance().refreshCoolplayUserInfo();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存用户资料，不通知监听者（调用方需要时再 notifyState(3)）。
     */
    public void saveUserInfo(NewUserLoginedInfo info) {
        info.setUin(loginData.getUin());
        userInfo = info;
        getPrefs().edit()
                .putString(KEY_USERNAME, info.getUsername())
                .putString(KEY_NICK_NAME, info.getNickName())
                .putString(KEY_IMGURL, info.getImgurl())
                .putString(KEY_PHONE_NUM, info.getPhoneNum())
                .apply();
    }

    /**
     * 清除登录凭据、资料和玩家信息；原先已登录时通知监听者 2。
     */
    public void logout() {
        boolean wasLogin = isLogin();
        loginData = new NewLoginData();
        userInfo = new NewUserLoginedInfo();
        getPrefs().edit()
                .remove(KEY_UIN)
                .remove(KEY_LOGIN_KEY)
                .remove(KEY_USERNAME)
                .remove(KEY_NICK_NAME)
                .remove(KEY_IMGURL)
                .remove(KEY_PHONE_NUM)
                .apply();
        UserManager2.getInstance().clear();
        if (wasLogin) {
            notifyState(2);
        }
    }

    public void addLoginListener(LoginListener listener) {
        loginListeners.add(listener);
    }

    public void removeLoginListener(LoginListener listener) {
        loginListeners.remove(listener);
    }

    /**
     * 在主线程通知所有监听者：1 登录，2 退出登录，3 用户资料变化。登录（1）同时结束等待中的登录流程。
     */
    public void notifyState(final int state) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (LoginListener listener : loginListeners) {
                    listener.onLoginStateChanged(state);
                }
                if (state == 1) {
                    finishPendingLogins(0);
                }
            }
        });
    }

    /**
     * 打开登录界面，登录流程结束后回报 code：0 已登录，2 关闭登录界面而未登录。已登录时立即回报 0。
     */
    public void login(Context context, final ResultCallback callback) {
        startLogin(context, new PendingLogin() {
            @Override
            void finish(int code) {
                callback.onResult(code);
            }
        });
    }

    public void login(Context context, final LoginStateObserver observer) {
        startLogin(context, new PendingLogin() {
            @Override
            void finish(int code) {
                try {
                    if (code == 0) {
                        observer.onLoginSuccess();
                    } else if (code == 2) {
                        observer.onLoginCancel();
                    } else {
                        observer.onLoginFail();
                    }
                } catch (RemoteException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void startLogin(Context context, PendingLogin pending) {
        if (isLogin()) {
            pending.finish(0);
            return;
        }
        pendingLogins.add(pending);
        watchLoginScreen(context);
        ActivityRouter.build("login_single_instance").navigate(context);
    }

    private void finishPendingLogins(int code) {
        List<PendingLogin> list = new ArrayList<>(pendingLogins);
        pendingLogins.clear();
        for (PendingLogin pending : list) {
            pending.finish(code);
        }
    }

    /**
     * 登录界面关闭时结束等待中的登录流程：那时已登录回报 0，否则回报 2（取消）。
     */
    private void watchLoginScreen(Context context) {
        if (watchingLoginScreen) {
            return;
        }
        watchingLoginScreen = true;
        ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityDestroyed(Activity activity) {
                if (ActivityRouter.isRoute(activity, "login_single_instance") && !activity.isChangingConfigurations()) {
                    finishPendingLogins(isLogin() ? 0 : 2);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    private abstract static class PendingLogin {
        abstract void finish(int code);
    }
}
