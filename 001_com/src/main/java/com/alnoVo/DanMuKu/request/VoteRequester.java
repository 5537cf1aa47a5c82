package com.alnoVo.DanMuKu.request;

import android.content.Context;
import android.os.Handler;

import com.alnoVo.Utils.UserUtils;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;

/**
 * Sends the user's vote for a channel; the handler gets the server's result code (0: counted,
 * other: already voted) or -1 when the request failed.
 */
public class VoteRequester {
    public static void applyChannelVote(Context context, int channelId, String channelName, final Handler handler) {
        HttpClient.get(DanMuKuUrls.build("channel_vote", "channel", channelId, "name", channelName,
                "uid", UserUtils.getUid(), "token", UserUtils.getToken()), new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                handler.sendEmptyMessage(DanMuKuUrls.code(object));
            }

            @Override
            public void onFailure(int code, Object object) {
                handler.sendEmptyMessage(-1);
            }
        });
    }
}
