package com.tencent.android.tpush;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the Tencent XG push SDK's manager (not served by any registry): registers nothing and
 * sends nothing. onActivityStarted reads a notification click from the activity's intent, where the
 * SDK puts it, and returns null when there is none.
 */
public class XGPushManager {

    public static final String EXTRA_CLICKED = "xg_clicked";

    public static XGPushClickedResult onActivityStarted(Activity activity) {
        Intent intent = activity.getIntent();
        if (intent == null || !intent.getBooleanExtra(EXTRA_CLICKED, false)) {
            return null;
        }
        return new XGPushClickedResult(intent.getStringExtra("title"), intent.getStringExtra("content"),
                intent.getStringExtra("custom_content"));
    }

    public static void onActivityStoped(Activity activity) {
    }
}
