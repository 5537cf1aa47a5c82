package com.alnoVo.DanMuKu.request;

import android.os.Handler;

import com.alnoVo.Utils.UserUtils;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.proto.model.ServerResponse;

/**
 * Polls the user's overlay status; the handler gets message 0 with the ServerResponse, or -1.
 */
public class StatusRequest {
    public static void send(final Handler handler) {
        HttpClient.get(DanMuKuUrls.build("status", "uid", UserUtils.getUid(), "token", UserUtils.getToken()), new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                try {
                    handler.obtainMessage(0, ServerResponse.parseFrom((byte[]) object)).sendToTarget();
                } catch (Exception e) {
                    handler.sendEmptyMessage(-1);
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                handler.sendEmptyMessage(-1);
            }
        });
    }
}
