package com.alnoVo.kq;

import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.ny.ProtoCallback;
import com.alnoVo.ny.ProtoResponse;
import com.alnoVo.proto.DownloadProto;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Requests the market entries of the "my" page; the reply is a DownloadProto.GameMarketResponse
 * whose first item holds the banner group.
 */
public class ProtoRequest {
    private static final String URL = "http://api.games.example/minemarket.php";

    public static void request(final ProtoCallback callback) {
        HttpClient.get(URL, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                try {
                    callback.onSuccess(new ProtoResponse(DownloadProto.GameMarketResponse.parseFrom((byte[]) object)));
                } catch (InvalidProtocolBufferException e) {
                    callback.onFailure(new ProtoResponse(e));
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                callback.onFailure(new ProtoResponse(object));
            }
        });
    }
}
