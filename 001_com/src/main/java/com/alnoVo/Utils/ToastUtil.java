package com.alnoVo.Utils;

import android.content.Context;
import android.widget.Toast;

import com.alnoVo.View.xxApplication;

/**
 * 弹出 Toast 提示的工具类。
 */
public class ToastUtil {

    public static void show(Context context, String text) {
        show(context, text, false);
    }

    public static void show(Context context, String text, boolean longDuration) {
        Toast.makeText(context, text, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int resId) {
        show(context, context.getString(resId), false);
    }

    public static void show(String text) {
        show(xxApplication.appContext, text, false);
    }
}
