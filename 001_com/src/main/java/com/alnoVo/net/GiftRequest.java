package com.alnoVo.net;

import android.content.Context;
import android.os.Handler;

import com.alnoVo.net.callback.ActionCallback;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.gift.MyGiftListResponse;
import com.veltevio.user.model.UserManager;

/**
 * Gift requests of the logged-in user's received gifts: listing them (usable or overdue) and deleting one (or, with
 * allOverdue, every overdue one).
 */
public class GiftRequest {
    private static final String DELETE_GIFT_URL = "https://api.games.example/deletegift.php";
    private static final String MY_GIFTS_URL = "https://api.games.example/mygifts.php";

    /**
     * The user's gifts, overdue ones or usable ones: onSuccess(0, MyGiftListResponse), onFailure(HTTP status, error),
     * onNetworkError when no reply came.
     */
    public static void requestMyGifts(boolean overdue, final ActionCallback callback) {
        String url = MY_GIFTS_URL + "?overdue=" + (overdue ? 1 : 0) + "&uin=" + UserManager.getLoginData().getUin()
                + "&key=" + android.net.Uri.encode(String.valueOf(UserManager.getLoginData().getLoginKey()));
        HttpClient.post(url, new byte[0], new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                try {
                    callback.onSuccess(0, MyGiftListResponse.parseFrom((byte[]) object));
                } catch (InvalidProtocolBufferException e) {
                    callback.onFailure(code, e);
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                if (code < 0) {
                    callback.onNetworkError();
                } else {
                    callback.onFailure(code, object);
                }
            }
        });
    }

    /**
     * The handler gets what 0 when deleted, 408 when no reply came, or the HTTP status of a failed reply.
     */
    public static void deleteGift(Context context, boolean allOverdue, int giftId, final Handler handler) {
        String url = DELETE_GIFT_URL + "?giftId=" + giftId + "&all=" + (allOverdue ? 1 : 0) + "&uin="
                + UserManager.getLoginData().getUin() + "&key="
                + android.net.Uri.encode(String.valueOf(UserManager.getLoginData().getLoginKey()));
        HttpClient.post(url, new byte[0], new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onFailure(int code, Object object) {
                handler.sendEmptyMessage(code < 0 ? 408 : code);
            }
        });
    }
}
