package com.alnoVo.util;

import android.content.Context;

import com.alnoVo.View.xxApplication;

/**
 * 提供应用级 Context。
 */
public class ContextHolder {

    public static Context getContext() {
        return xxApplication.appContext;
    }
}
