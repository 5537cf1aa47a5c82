package com.alnoVo.net;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.message.GameGiftInfo;
import com.protocol.model.GameGifListResponse;
import com.protocol.model.GetGameGiftResponse;

/**
 * One game's gifts for its detail screen: pages of them after a gift id (gamegifts.php), and claiming one
 * (GiftDeleteRequest's getgift.php, read as the detail screens' GetGameGiftResponse: giftInfo and gameGift). The handler gets what 0 with
 * obj the List of GameGifInfo or the GetGameGiftResponse, 408 when no reply came, or the HTTP status of a
 * failed reply.
 */
public class GiftRequester {
    private static final String GAME_GIFTS_URL = "http://api.games.example/gamegifts.php";

    public static void loadGifts(Context context, String packageName, int lastId, int count, int type, final Handler handler) {
        String url = GAME_GIFTS_URL + "?packageName=" + android.net.Uri.encode(packageName) + "&lastId=" + lastId
                + "&count=" + count + "&type=" + type;
        HttpClient.post(url, new byte[0], new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                try {
                    handler.sendMessage(Message.obtain(handler, 0, GameGifListResponse.parseFrom((byte[]) object).getGiftList()));
                } catch (InvalidProtocolBufferException e) {
                    handler.sendEmptyMessage(code);
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                handler.sendEmptyMessage(code < 0 ? 408 : code);
            }
        });
    }

    public static void getGift(Context context, int giftId, final Handler handler) {
        GiftDeleteRequest.request(context, giftId, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                Object reply = msg.obj;
                if (msg.what == 0) {
                    try {
                        com.protocol.gift.GetGameGiftResponse answer = (com.protocol.gift.GetGameGiftResponse) msg.obj;
                        reply = GetGameGiftResponse.parseFrom(answer.toByteString()).toBuilder()
                                .setGameGift(GameGiftInfo.parseFrom(answer.getGiftInfo().toByteString())).build();
                    } catch (InvalidProtocolBufferException e) {
                        handler.sendEmptyMessage(500);
                        return;
                    }
                }
                handler.sendMessage(Message.obtain(handler, msg.what, reply));
            }
        });
    }
}
