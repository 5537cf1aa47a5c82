package com.alnoVo.DanMuKu.request;

import com.alnoVo.Utils.UserUtils;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.net.http.ResultCallback;

/**
 * Guild requests: apply to join with a message, edit the announcement and introduction. The
 * callback gets the server's result code through onSuccess, the HTTP status through onFailure,
 * or onError when the server can't be reached.
 */
public class GuildRequester {

    public static void applyJoin(int guildId, String message, ResultCallback callback) {
        send(DanMuKuUrls.build("guild_apply", "guild", guildId, "message", message,
                "uid", UserUtils.getUid(), "token", UserUtils.getToken()), callback);
    }

    public static void editGuild(int guildId, String announcement, String introduction, ResultCallback callback) {
        send(DanMuKuUrls.build("guild_edit", "guild", guildId, "announcement", announcement, "introduction", introduction,
                "uid", UserUtils.getUid(), "token", UserUtils.getToken()), callback);
    }

    private static void send(String url, final ResultCallback callback) {
        HttpClient.get(url, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                callback.onSuccess(DanMuKuUrls.code(object), object);
            }

            @Override
            public void onFailure(int code, Object object) {
                if (code < 0) {
                    callback.onError();
                } else {
                    callback.onFailure(code, object);
                }
            }
        });
    }
}
