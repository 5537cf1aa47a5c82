package com.alnoVo.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.alnoVo.log.Logger;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * Opens an activity by route name: build("web").withParam(key, value).navigate(context).
 */
public class ActivityRouter {
    private static final String TAG = "ActivityRouter";

    /** Route name to activity class name. */
    private static final Map<String, String> ROUTES = new HashMap<>();

    static {
        ROUTES.put("web", "com.alnoVo.View.SimpleWebViewActivity");
        ROUTES.put("login_single_instance", "com.alnoVo.View.UserModule.LoginActivity");
        ROUTES.put("user_detail", "com.alnoVo.View.UserModule.MyDetailActivity");
        ROUTES.put("script_detail", "com.alnoVo.module.script.view.activity.ScriptDetailActivity");
        ROUTES.put("script_complain", "com.alnoVo.module.script.view.activity.ScriptComplainActivity");
        ROUTES.put("tip_rank", "com.alnoVo.module.script.view.activity.TipRankActivity");
        ROUTES.put("income_outcome_list", "com.alnoVo.module.my.view.activity.IncomeOutcomeListActivity");
        ROUTES.put("level_detail", "com.alnoVo.module.my.view.activity.LevelDetailActivity");
        ROUTES.put("level_record", "com.alnoVo.module.my.view.activity.LevelRecordActivity");
        ROUTES.put("my_task_list", "com.alnoVo.module.my.view.activity.MyTaskActivity");
        ROUTES.put("my_script", "com.alnoVo.View.MyAssistActivity");
        ROUTES.put("setting", "com.alnoVo.View.UserModule.FloatWindowStateActivity");
        ROUTES.put("account_safety", "com.alnoVo.View.UserModule.MyDetailActivity");
    }

    private final String route;
    private final Bundle params = new Bundle();

    private ActivityRouter(String route) {
        this.route = route;
    }

    public static ActivityRouter build(String route) {
        return new ActivityRouter(route);
    }

    /** Whether the activity is the screen that the route opens. */
    public static boolean isRoute(Activity activity, String route) {
        return activity.getClass().getName().equals(ROUTES.get(route));
    }

    /**
     * Puts value into the intent extras. Protobuf messages and ByteStrings go in as byte arrays.
     */
    public ActivityRouter withParam(String key, Object value) {
        if (value == null || value instanceof String) {
            params.putString(key, (String) value);
        } else if (value instanceof CharSequence) {
            params.putCharSequence(key, (CharSequence) value);
        } else if (value instanceof Integer) {
            params.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            params.putLong(key, (Long) value);
        } else if (value instanceof Boolean) {
            params.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            params.putFloat(key, (Float) value);
        } else if (value instanceof Double) {
            params.putDouble(key, (Double) value);
        } else if (value instanceof byte[]) {
            params.putByteArray(key, (byte[]) value);
        } else if (value instanceof ByteString) {
            params.putByteArray(key, ((ByteString) value).toByteArray());
        } else if (value instanceof MessageLite) {
            params.putByteArray(key, ((MessageLite) value).toByteArray());
        } else if (value instanceof Parcelable) {
            params.putParcelable(key, (Parcelable) value);
        } else if (value instanceof Serializable) {
            params.putSerializable(key, (Serializable) value);
        } else {
            throw new IllegalArgumentException("unsupported param type for " + key + ": " + value.getClass().getName());
        }
        return this;
    }

    public void navigate(Context context) {
        String className = ROUTES.get(route);
        if (className == null) {
            Logger.warn(TAG, "unknown route " + route);
            return;
        }
        Intent intent = new Intent();
        intent.setClassName(context, className);
        intent.putExtras(params);
        // Started from a service, a floating window or the application context.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
