package com.alnoVo.View;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Refreshes the my-games page on a download or plugin change, a user-info change, or a package
 * installed or removed.
 */
class MyGameReceiver extends BroadcastReceiver {
    final MyGameActivityV2 activity;

    MyGameReceiver(MyGameActivityV2 activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("refresh_user_info_action".equals(intent.getAction())) {
            activity.refreshUserHeader();
        } else {
            activity.handler.sendEmptyMessage(5);
        }
    }
}
