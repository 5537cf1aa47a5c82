package com.alnoVo.DanMuKu.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alnoVo.storage.SpUtils;

/**
 * A settings broadcast re-reads the speed switch.
 */
class DanMuKuService$5 extends BroadcastReceiver {
    final DanMuKuService service;

    DanMuKuService$5(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        DanMuKuService.speedEnabled = SpUtils.get("is_open_xx_speed", true);
    }
}
