package com.alnoVo.soft;

import com.alnoVo.DanMuKu.Tool.NetworkUtil;
import com.alnoVo.View.xxApplication;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.proto.DownloadProto;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 按包名取一个应用的下载信息：GET http://api.games.example/soft/data?package=...，回复为
 * DownloadProto.SoftDataResponse（在 RequestResult.data 里）。
 */
public class SoftApi {
    private static final String SOFT_DATA_URL = "http://api.games.example/soft/data?package=";

    /** False when there is no network, and then nothing is sent and callback is not called. */
    public static boolean requestSoftData(String packageName, final RequestCallback callback) {
        if (!NetworkUtil.isNetworkAvailable(xxApplication.appContext)) {
            return false;
        }
        HttpClient.get(SOFT_DATA_URL + packageName, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                DownloadProto.SoftDataResponse response;
                try {
                    response = DownloadProto.SoftDataResponse.parseFrom((byte[]) object);
                } catch (InvalidProtocolBufferException e) {
                    callback.onFailure(new RequestResult(code, e));
                    return;
                }
                callback.onSuccess(new RequestResult(0, response));
            }

            @Override
            public void onFailure(int code, Object object) {
                callback.onFailure(new RequestResult(code, object));
            }
        });
        return true;
    }
}
