package com.alnoVo.DanMuKu.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A start broadcast marks the service started and adds its views (main handler message 2).
 */
class DanMuKuService$3 extends BroadcastReceiver {
    final DanMuKuService service;

    DanMuKuService$3(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        service.mainHandler.sendEmptyMessage(2);
    }
}
