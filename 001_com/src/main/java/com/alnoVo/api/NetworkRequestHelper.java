package com.alnoVo.api;

import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.proto.PlayerProto.PlayerInfoResponse;
import com.alnoVo.support.LoginUtil;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Requests of the logged-in player's data (income/outcome records, level table, level records,
 * old-version upgrade notice). Each returns false without sending when nobody is logged in; the
 * reply is a PlayerInfoResponse in RequestResult.data, and result 1001 (login expired) comes to
 * onFailure with code 1001.
 */
public class NetworkRequestHelper {
    private static final String PLAYER_INFO_URL = "https://api.games.example/playerinfo.php";
    private static final int CMD_UPGRADE_NOTIFICATION = 10;
    private static final int CMD_LEVEL_RECORDS = 12;
    private static final int CMD_INCOME_OUTCOME_RECORDS = 14;
    private static final int CMD_LEVEL_LIST = 16;
    private static final int RESULT_LOGIN_EXPIRED = 1001;

    public static boolean requestIncomeOutcomeRecords(int page, int count, RequestCallback callback) {
        return requestPlayerInfo(CMD_INCOME_OUTCOME_RECORDS, "&page=" + page + "&count=" + count, callback);
    }

    public static boolean requestLevelList(RequestCallback callback) {
        return requestPlayerInfo(CMD_LEVEL_LIST, "", callback);
    }

    public static boolean requestLevelRecords(int page, int pageSize, RequestCallback callback) {
        return requestPlayerInfo(CMD_LEVEL_RECORDS, "&page=" + page + "&count=" + pageSize, callback);
    }

    public static boolean requestNotificationFromOldVersion(RequestCallback callback) {
        return requestPlayerInfo(CMD_UPGRADE_NOTIFICATION, "", callback);
    }

    private static boolean requestPlayerInfo(int cmd, String params, final RequestCallback callback) {
        if (!LoginUtil.isLoggedIn()) {
            return false;
        }
        String url = PLAYER_INFO_URL + "?cmd=" + cmd + "&uin=" + LoginUtil.getLoginData().getUin()
                + "&key=" + encode(LoginUtil.getLoginData().getLoginKey()) + params;
        HttpClient.get(url, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                PlayerInfoResponse response;
                try {
                    response = PlayerInfoResponse.parseFrom((byte[]) object);
                } catch (InvalidProtocolBufferException e) {
                    callback.onFailure(new RequestResult(code, e));
                    return;
                }
                if (response.getResult() == RESULT_LOGIN_EXPIRED) {
                    callback.onFailure(new RequestResult(RESULT_LOGIN_EXPIRED, response));
                } else {
                    callback.onSuccess(new RequestResult(response.getResult(), response));
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                callback.onFailure(new RequestResult(code, object));
            }
        });
        return true;
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
