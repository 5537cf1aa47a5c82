package com.alnoVo.request;

import com.alnoVo.api.ScriptApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.net.callback.ActionCallback;
import com.alnoVo.proto.ModuleProto;
import com.alnoVo.proto.ScriptActivation;
import com.alnoVo.proto.ScriptListProto;
import com.alnoVo.proto.ScriptProto;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;

/**
 * Script requests of the store's screens: a module's script list, scoring a script, activating
 * a script by code and the details of scripts by id.
 */
public class ScriptRequest {
    /** Scripts of a module page. */
    private static final int PAGE_SIZE = 10;

    /** A page of a module's scripts from startIndex: a ModuleScriptListResponse. */
    public static boolean requestModuleScripts(int moduleId, int startIndex, RequestCallback callback) {
        return ScriptApi.request(ScriptApi.BASE_URL + "module?module_id=" + moduleId + "&start=" + startIndex
                + "&count=" + PAGE_SIZE, null, ModuleProto.ModuleScriptListResponse.parser(), callback);
    }

    /** Scores a script (100 to 500): a ScoreResponse, result 0 when it is taken. */
    public static boolean scoreScript(int scriptId, int score, RequestCallback callback) {
        return ScriptApi.request(ScriptApi.BASE_URL + "score?script_id=" + scriptId + "&score=" + score, null,
                ScriptProto.ScoreResponse.parser(), callback);
    }

    /**
     * Activates a script by code: an ActivateResponse to onSuccess with result 0, to onFailure with
     * any other result; onNetworkError when no reply came.
     */
    public static void activateCode(String code, ActionCallback callback) {
        send(ScriptApi.BASE_URL + "activate?code=" + ScriptApi.encode(code), ScriptActivation.ActivateResponse.parser(), callback);
    }

    /**
     * The details of the scripts of ids: a ScriptListResponse holding those that exist, to
     * onSuccess with result 0.
     */
    public static void requestScripts(int[] ids, ActionCallback callback) {
        StringBuilder query = new StringBuilder();
        for (int id : ids) {
            query.append(query.length() == 0 ? "" : ",").append(id);
        }
        send(ScriptApi.BASE_URL + "detail?id=" + query, ScriptListProto.ScriptListResponse.parser(), callback);
    }

    private static void send(String url, Parser<? extends Message> parser, final ActionCallback callback) {
        ScriptApi.request(url, null, parser, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                if (result.code == 0) {
                    callback.onSuccess(result.code, result.data);
                } else {
                    callback.onFailure(result.code, result.data);
                }
            }

            @Override
            public void onFailure(RequestResult result) {
                if (result.data instanceof Message) {
                    callback.onFailure(result.code, result.data);
                } else {
                    callback.onNetworkError();
                }
            }
        });
    }
}
