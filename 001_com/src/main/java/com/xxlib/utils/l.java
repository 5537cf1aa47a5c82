package com.xxlib.utils;

import android.content.Context;

import com.alnoVo.utils.ContextUtils;

/**
 * The Context of the running component: the one a service registered through ContextUtils, else
 * the application's.
 */
public class l {

    public static Context a() {
        return ContextUtils.getContext();
    }
}
