package com.alnoVo.navigation;

import android.content.Context;

import com.alnoVo.Configs.UrlConfig;
import com.alnoVo.dialog.ActivityStack;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.log.Logger;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.util.AppContext;
import com.veltevio.user.model.UserManager;

/**
 * Opens the app's screens from anywhere, the floating window included.
 */
public class ScriptNavigator {
    private static final String TAG = "ScriptNavigator";

    public static void openWebPage(String title, String url) {
        ActivityRouter.build("web")
                .withParam("webview_title", title)
                .withParam("webview_url", url)
                .navigate(currentContext());
    }

    public static void openMyScript() {
        ActivityRouter.build("my_script").navigate(currentContext());
    }

    public static void openFeedback(Context context) {
        ActivityRouter.build("web")
                .withParam("webview_title", "意见反馈")
                .withParam("webview_url", UrlConfig.FEEDBACK_URL)
                .navigate(context);
    }

    public static void openSetting() {
        ActivityRouter.build("setting").navigate(currentContext());
    }

    public static void openAccountSafety() {
        ActivityRouter.build("account_safety").navigate(currentContext());
    }

    public static void openDetail(int scriptId) {
        ActivityRouter.build("script_detail")
                .withParam("script_id", scriptId)
                .navigate(currentContext());
    }

    /**
     * The profile screen, where the avatar is changed; logged out, the log-in.
     */
    public static void openPortrait() {
        ActivityRouter.build(UserManager.isLogin() ? "user_detail" : "login_single_instance").navigate(currentContext());
    }

    /**
     * Closes every dialog of the floating window.
     */
    public static void close(int reason) {
        Logger.info(TAG, "close float window, reason " + reason);
        DialogManager.getInstance().getHost().closeAll();
    }

    /**
     * The activity in front, or the application context while the app is in the background.
     */
    private static Context currentContext() {
        Context context = ActivityStack.getInstance().getResumedActivity();
        return context != null ? context : AppContext.getContext();
    }
}
