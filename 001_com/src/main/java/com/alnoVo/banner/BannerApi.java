package com.alnoVo.banner;

import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.proto.DownloadProto;
import com.alnoVo.rpc.RpcCallback;
import com.alnoVo.rpc.RpcResult;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * 按 id 取一条横幅：GET http://api.games.example/banner/detail?id=...，回复为 DownloadProto.BannerResponse
 * （result 0 为找到）。
 */
public class BannerApi {
    private static final String BANNER_URL = "http://api.games.example/banner/detail?id=";

    public static void requestBanner(int bannerId, final RpcCallback callback) {
        HttpClient.get(BANNER_URL + bannerId, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                DownloadProto.BannerResponse response;
                try {
                    response = DownloadProto.BannerResponse.parseFrom((byte[]) object);
                } catch (InvalidProtocolBufferException e) {
                    callback.onFailure(new RpcResult(-1, null));
                    return;
                }
                callback.onSuccess(new RpcResult(response.getResult(), response));
            }

            @Override
            public void onFailure(int code, Object object) {
                callback.onFailure(new RpcResult(code, null));
            }
        });
    }
}
