package com.alnoVo.net;

import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.model.CommentInfo;
import com.protocol.model.CommentListResponse;
import com.veltevio.user.model.UserManager;

/**
 * A game's comments: pages of them after a comment id (comments.php) and posting one as the
 * logged-in user (sendcomment.php). The handler gets what 0 (a page: obj the List of CommentInfo),
 * or 1 when the request failed.
 */
public class CommentRequester {
    private static final String COMMENTS_URL = "http://api.games.example/comments.php";
    private static final String SEND_COMMENT_URL = "https://api.games.example/sendcomment.php";

    private static CommentRequester instance;

    public static synchronized CommentRequester getInstance() {
        if (instance == null) {
            instance = new CommentRequester();
        }
        return instance;
    }

    /** count comments of the game older than the comment lastId (0: the newest). */
    public void loadComments(final Handler handler, String gameName, int gameId, int lastId, int count, int type) {
        String url = COMMENTS_URL + "?gameId=" + gameId + "&lastId=" + lastId + "&count=" + count + "&type=" + type
                + "&gameName=" + Uri.encode(gameName);
        HttpClient.post(url, new byte[0], new Callback(handler) {
            @Override
            public void onSuccess(int code, Object object) {
                try {
                    handler.sendMessage(Message.obtain(handler, 0,
                            CommentListResponse.parseFrom((byte[]) object).getCommentList()));
                } catch (InvalidProtocolBufferException e) {
                    handler.sendEmptyMessage(1);
                }
            }
        });
    }

    /** Posts comment (content, score, game id, device); reply is what the server's answer is passed on with. */
    public void sendComment(final Handler handler, CommentInfo comment, String gameName, final Object reply) {
        String url = SEND_COMMENT_URL + "?uin=" + UserManager.getLoginData().getUin() + "&key="
                + Uri.encode(String.valueOf(UserManager.getLoginData().getLoginKey())) + "&gameName=" + Uri.encode(gameName);
        HttpClient.post(url, comment.toByteArray(), new Callback(handler) {
            @Override
            public void onSuccess(int code, Object object) {
                handler.sendMessage(Message.obtain(handler, 0, reply));
            }
        });
    }

    private abstract static class Callback implements HttpCallback {
        private final Handler handler;

        Callback(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void onStart() {
        }

        @Override
        public void onFailure(int code, Object object) {
            handler.sendEmptyMessage(1);
        }
    }
}
