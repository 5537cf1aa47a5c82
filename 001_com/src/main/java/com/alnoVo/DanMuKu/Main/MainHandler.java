/*
 * Runs the service's overlay messages on the main thread. Message 0 hides and 1 shows the float
 * views, telling AppConfig first when it is running. Message 2 starts the service's overlay once
 * and falls into 3, which adds the views once per service. Message 4 shows the text in msg.obj as
 * a toast and returns the home view to id 1000.
 */
package com.alnoVo.DanMuKu.Main;

import android.os.Handler;
import android.os.Message;

import com.alnoVo.DanMuKu.View.home.HomeView;
import com.alnoVo.Utils.ToastUtils;
import com.alnoVo.config.AppConfig;

class MainHandler extends Handler {
    final DanMuKuService service;

    MainHandler(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        // Every message first makes sure the float view manager exists, so each case can use it
        // whatever ran before.
        FloatViewManager.ensureInit();
        switch(msg.what) {
            case 0:
                if(AppConfig.getInstance(DanMuKuService.instance).isRunning()) {
                    AppConfig.getInstance(DanMuKuService.instance).onFloatViewHidden();
                }

                FloatViewManager.hide();
                return;
            case 1:
                if(AppConfig.getInstance(DanMuKuService.instance).isRunning()) {
                    AppConfig.getInstance(DanMuKuService.instance).onFloatViewShown();
                }

                FloatViewManager.show();
                return;
            case 2:
                if(!DanMuKuService.isStarted) {
                    DanMuKuService.instance = this.service;
                    FloatViewManager.showView(1000);
                    FloatViewManager.addViews(this.service.getApplicationContext());
                    DanMuKuService.isStarted = true;
                }
                // falls through
            case 3:
                // pluginReady belongs to the service object, so a new service object adds the
                // views again, once.
                if(!this.service.pluginReady) {
                    FloatViewManager.showView(1000);
                    FloatViewManager.addViews(this.service.getApplicationContext());
                    this.service.pluginReady = true;
                }

                return;
            case 4:
                ToastUtils.show((String) msg.obj);
                if(FloatViewManager.homeView != null) {
                    HomeView.switchTo(1000);
                }
                return;
            default:
                return;
        }
    }
}
