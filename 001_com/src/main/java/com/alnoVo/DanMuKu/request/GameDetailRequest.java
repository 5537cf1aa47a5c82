package com.alnoVo.DanMuKu.request;

import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;

/**
 * Fetches the overlay's game (a GameInfo) by package name.
 */
public class GameDetailRequest {
    public static void send(String pkg, String appName, String deviceId, String token, Long uid, HttpCallback callback) {
        HttpClient.get(DanMuKuUrls.build("game_detail", "pkg", pkg, "name", appName, "device", deviceId, "uid", uid, "token", token), callback);
    }
}
