package com.alnoVo.DanMuKu.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Clicks on the overlay's notification: type 1 (the body) shows the overlay, type 2 (close)
 * stops the service.
 */
public class DanMuKuService$NotificationClickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        DanMuKuService service = DanMuKuService.instance;
        if (service == null) {
            return;
        }
        DanMuKuService.collapseStatusBar(context);
        switch (intent.getIntExtra("INTENT_KEY_CLICK_NOTIFY_TYPE", 0)) {
            case 1:
                service.showFloatView();
                break;
            case 2:
                service.stopGameService();
                break;
            default:
                break;
        }
    }
}
