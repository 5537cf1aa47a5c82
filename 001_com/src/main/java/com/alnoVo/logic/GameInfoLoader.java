package com.alnoVo.logic;

import android.content.Context;
import android.os.Handler;

import com.alnoVo.download.DownloadApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.proto.DownloadProto.SoftDataResponse;
import com.protocol.data.GameInfo;

/**
 * Loads the game of a package name (its download data) and hands it to a handler: message 1001
 * with the GameInfo in obj, or with a null obj when the server knows no such game or the request
 * failed.
 */
public class GameInfoLoader {

    public static final int MSG_GAME_INFO = 1001;

    public static void load(Context context, final String packageName, final Handler handler) {
        DownloadApi.requestSoftData(packageName, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                SoftDataResponse response = (SoftDataResponse) result.data;
                GameInfo gameInfo = null;
                if (response.hasSoftData()) {
                    gameInfo = GameInfo.newBuilder().setPackageName(packageName)
                            .setSoftData(response.getSoftData()).build();
                }
                handler.sendMessage(handler.obtainMessage(MSG_GAME_INFO, gameInfo));
            }

            @Override
            public void onFailure(RequestResult result) {
                handler.sendMessage(handler.obtainMessage(MSG_GAME_INFO, null));
            }
        });
    }
}
