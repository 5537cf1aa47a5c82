package com.alnoVo.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;

/**
 * Opens one of the app's pages by its name (e.g. "我的游戏").
 */
public class PageLauncher {

    private static final Map<String, String> PAGES = new HashMap<>();

    static {
        PAGES.put("我的游戏", "com.alnoVo.View.MyGameActivityV2");
    }

    public static void open(Context context, String pageName) {
        String className = PAGES.get(pageName);
        if (className == null) {
            throw new IllegalArgumentException("unknown page: " + pageName);
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
