package com.alnoVo.Utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.alnoVo.View.xxApplication;

/**
 * 可在任意线程调用的 Toast 工具，提示总在主线程弹出。
 */
public class ToastUtils {

    private static Context context;
    private static final Handler handler = new Handler(Looper.getMainLooper());

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void show(String text) {
        show(context != null ? context : xxApplication.appContext, text);
    }

    public static void show(int resId) {
        Context ctx = context != null ? context : xxApplication.appContext;
        show(ctx, ctx.getString(resId));
    }

    public static void show(Context ctx, int resId) {
        show(ctx, ctx.getString(resId));
    }

    public static void show(final Context ctx, final String text) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
