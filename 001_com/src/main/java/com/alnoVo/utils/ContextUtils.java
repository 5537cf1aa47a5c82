package com.alnoVo.utils;

import android.content.Context;

import com.alnoVo.View.xxApplication;

/**
 * 保存由服务初始化的 Context，未初始化时返回应用 Context。
 */
public class ContextUtils {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context != null ? context : xxApplication.appContext;
    }
}
