package com.alnoVo.DanMuKu.Main;

import android.os.Handler;
import android.os.Looper;

/**
 * Watchdog: while the service runs, polls the user's overlay status once a minute.
 */
class DanMuKuService$6 implements Runnable {
    final DanMuKuService service;

    DanMuKuService$6(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void run() {
        Handler handler = new Handler(Looper.getMainLooper());
        while (DanMuKuService.instance == service) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    DanMuKuService.startStatusPolling();
                }
            });
            try {
                Thread.sleep(60000L);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
