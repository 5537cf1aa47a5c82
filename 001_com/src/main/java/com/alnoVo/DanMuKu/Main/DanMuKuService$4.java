package com.alnoVo.DanMuKu.Main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

/**
 * A game-info broadcast names the game now in front: its package and name replace the service's,
 * and its details are fetched again.
 */
class DanMuKuService$4 extends BroadcastReceiver {
    final DanMuKuService service;

    DanMuKuService$4(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String pkg = intent.getStringExtra("GamePkgName");
        if (!TextUtils.isEmpty(pkg)) {
            DanMuKuService.gamePkgName = pkg;
            String name = intent.getStringExtra("GameAppName");
            if (!TextUtils.isEmpty(name)) {
                DanMuKuService.gameAppName = name;
            }
            service.loadGameDetails();
        }
    }
}
