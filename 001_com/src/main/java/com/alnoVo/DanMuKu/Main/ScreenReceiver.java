package com.alnoVo.DanMuKu.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Hears the start broadcast while the service runs: the views are added once more if the plugin
 * views are not ready yet (main handler message 3).
 */
class ScreenReceiver extends BroadcastReceiver {
    final DanMuKuService service;

    ScreenReceiver(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.mainHandler.sendEmptyMessage(3);
    }
}
