package com.alnoVo.api;

import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.google.protobuf.InvalidProtocolBufferException;
import com.proto.market.XXModuleListData;
import com.protocol.model.RequestBuilder;

/**
 * Requests of the main tabs' game lists (home feed, games tab): a RequestBuilder body with start and
 * count is POSTed, the reply is an XXModuleListData whose items are the games of that page, in
 * RequestResult.data; a page shorter than count is the last one.
 */
public class GameListApi {
    private static final String HOME_FEED_URL = "http://api.games.example/homefeed.php";
    private static final String GAME_LIST_URL = "http://api.games.example/gamelist.php";

    public static void requestHomeFeed(int start, int count, RequestCallback callback) {
        request(HOME_FEED_URL, start, count, callback);
    }

    public static void requestGameList(int start, int count, RequestCallback callback) {
        request(GAME_LIST_URL, start, count, callback);
    }

    private static void request(String url, int start, int count, final RequestCallback callback) {
        byte[] body = RequestBuilder.newBuilder().setStart(start).setCount(count).build().toByteArray();
        HttpClient.post(url, body, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                XXModuleListData data;
                try {
                    data = XXModuleListData.parseFrom((byte[]) object);
                } catch (InvalidProtocolBufferException e) {
                    callback.onFailure(new RequestResult(code, e));
                    return;
                }
                callback.onSuccess(new RequestResult(0, data));
            }

            @Override
            public void onFailure(int code, Object object) {
                callback.onFailure(new RequestResult(code, object));
            }
        });
    }
}
