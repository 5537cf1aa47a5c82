package com.alnoVo.config;

import android.content.Context;

import com.alnoVo.View.xxApplication;
import com.alnoVo.proto.ScriptMessages;
import com.fenbevik.main.ScriptRunner;

import java.util.Map;

/**
 * 应用级配置常量，以及把悬浮窗、屏幕事件转给脚本运行器的入口。
 */
public class AppConfig {

    public static final int VERSION_CODE = 1;

    /** Channel id of builds that must not offer multi-open entries. */
    public static final int CHANNEL_NO_MULTI_OPEN = 1;

    public static int appId = 0;

    public static boolean isOldVersion = false;

    /** Installed tools whose ids are keys here stay in the tool list. */
    public static Map pinnedIds;

    public static final String IMAGE_CACHE_PATH = xxApplication.storagePath + "cache/image";

    public static final String ACTION_SCRIPT_CALLBACK = "com.alnoVo.ACTION_SCRIPT_CALLBACK";
    public static final String EXTRA_PACKAGE_NAME = "EXTRA_PACKAGE_NAME";
    public static final String EXTRA_SCRIPT_DATA = "EXTRA_SCRIPT_DATA";
    public static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";
    public static final String EXTRA_SCRIPT_ID = "EXTRA_SCRIPT_ID";
    public static final String EXTRA_CALLBACK_TYPE = "EXTRA_CALLBACK_TYPE";
    public static final String EXTRA_CALLBACK_ARGS = "EXTRA_CALLBACK_ARGS";

    private static AppConfig instance;

    private final Context context;

    /** A null context (the overlay service already gone) falls back to the application. */
    private AppConfig(Context context) {
        this.context = (context != null ? context : com.alnoVo.util.AppContext.getContext()).getApplicationContext();
    }

    public static synchronized AppConfig getInstance(Context context) {
        if (instance == null) {
            instance = new AppConfig(context);
        }
        return instance;
    }

    public ScriptMessages.ProductId getProductId() {
        return ScriptMessages.ProductId.PI_ZalraRel;
    }

    public boolean isRunning() {
        return ScriptRunner.getInstance(context).isRunning();
    }

    public void onFloatViewHidden() {
        ScriptRunner.getInstance(context).doPause();
    }

    public void onFloatViewShown() {
        ScriptRunner.getInstance(context).doContinue();
    }

    public void onScreenOff() {
        ScriptRunner.getInstance(context).doPause();
    }

    public void onOrientationChanged() {
        ScriptRunner.getInstance(context).doRotateScriptView();
    }
}
