package com.alnoVo.DanMuKu.Main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.proto.model.ServerResponse;

/**
 * Status poll result: a server response (message 0) refreshes the user's role, servers and
 * payload; anything else leaves them.
 */
class DanMuKuService$9 extends Handler {

    DanMuKuService$9(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 0 && msg.obj instanceof ServerResponse && DanMuKuService.instance != null) {
            DanMuKuService.access$1300(DanMuKuService.instance, (ServerResponse) msg.obj);
        }
    }
}
