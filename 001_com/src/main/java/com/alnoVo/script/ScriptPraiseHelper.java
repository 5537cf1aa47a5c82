package com.alnoVo.script;

import com.alnoVo.api.ScriptApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.proto.ScriptProto;

/**
 * Recommends (praises) a script to other users.
 */
public class ScriptPraiseHelper {

    public interface PraiseListener {
        /** The server's result: 0 when the praise is taken. */
        void onResult(int type);

        void onComplete();
    }

    public static void praise(int scriptId, int type, final PraiseListener listener) {
        ScriptApi.request(ScriptApi.BASE_URL + "praise?script_id=" + scriptId + "&type=" + type, null,
                ScriptProto.ScoreResponse.parser(), new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult result) {
                        listener.onResult(result.code);
                        listener.onComplete();
                    }

                    @Override
                    public void onFailure(RequestResult result) {
                        listener.onResult(result.code);
                        listener.onComplete();
                    }
                });
    }
}
