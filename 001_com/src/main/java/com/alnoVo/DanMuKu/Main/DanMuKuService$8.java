package com.alnoVo.DanMuKu.Main;

import android.content.Intent;

import com.alnoVo.View.xxApplication;

/**
 * Off the main thread after a start: the started game becomes the app's current game, the one
 * local scripts run for.
 */
class DanMuKuService$8 implements Runnable {
    final DanMuKuService service;
    final Intent intent;

    DanMuKuService$8(DanMuKuService service, Intent intent) {
        this.service = service;
        this.intent = intent;
    }

    @Override
    public void run() {
        String pkg = intent.getStringExtra("GamePkgName");
        if (pkg != null && pkg.length() != 0) {
            xxApplication.currentGame = pkg;
        }
    }
}
