package com.alnoVo.DanMuKu.request;

import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;

/**
 * Fetches the ids of the user's plugins (a GameSoftData).
 */
public class PluginListRequest {
    public static void send(int uid, String token, HttpCallback callback) {
        HttpClient.get(DanMuKuUrls.build("plugin_list", "uid", uid, "token", token), callback);
    }
}
