package com.alnoVo.download;

import com.alnoVo.api.ScriptApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.proto.DownloadProto;

/**
 * The download data of a game by its package name: a SoftDataResponse.
 */
public class DownloadApi {
    private static final String SOFT_DATA_URL = "http://api.games.example/soft/data";

    public static boolean requestSoftData(String packageName, RequestCallback callback) {
        return ScriptApi.request(SOFT_DATA_URL + "?package=" + ScriptApi.encode(packageName), null,
                DownloadProto.SoftDataResponse.parser(), callback);
    }
}
