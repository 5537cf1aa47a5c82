package com.xxlib.utils;

import android.content.Context;

import com.alnoVo.util.AppContext;

/**
 * The application Context, for library code that is handed none.
 */
public class d_2 {

    public static Context a() {
        return AppContext.getContext();
    }
}
