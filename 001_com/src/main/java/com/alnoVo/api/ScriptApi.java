package com.alnoVo.api;

import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.proto.ScriptListProto;
import com.alnoVo.support.LoginUtil;
import com.google.protobuf.Descriptors;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.Parser;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Requests of the script store. The reply is a protobuf message in RequestResult.data; its result
 * field is RequestResult.code, and result 1001 (login expired) comes to onFailure with code 1001.
 * Each request carries the login (uin, key) when there is one, so the server answers for that user.
 */
public class ScriptApi {
    public static final String BASE_URL = "http://api.games.example/script/";
    public static final int RESULT_LOGIN_EXPIRED = 1001;

    /** The detail of one script: a ScriptListResponse (action 2) holding that script. */
    public static boolean requestScriptDetail(int scriptId, RequestCallback callback) {
        return request(BASE_URL + "detail?id=" + scriptId, null, ScriptListProto.ScriptListResponse.parser(), callback);
    }

    /**
     * Sends url (GET, or POST of body when it is not null) with the login added to its query, and
     * hands the reply, parsed by parser, to callback.
     */
    public static boolean request(String url, byte[] body, final Parser<? extends Message> parser, final RequestCallback callback) {
        url += (url.contains("?") ? "&" : "?") + "uin=" + LoginUtil.getLoginData().getUin()
                + "&key=" + encode(LoginUtil.getLoginData().getLoginKey());
        HttpCallback httpCallback = new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                Message reply;
                try {
                    reply = parser.parseFrom((byte[]) object);
                } catch (InvalidProtocolBufferException e) {
                    callback.onFailure(new RequestResult(code, e));
                    return;
                }
                int result = resultOf(reply);
                if (result == RESULT_LOGIN_EXPIRED) {
                    callback.onFailure(new RequestResult(result, reply));
                } else {
                    callback.onSuccess(new RequestResult(result, reply));
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                callback.onFailure(new RequestResult(code, object));
            }
        };
        if (body == null) {
            HttpClient.get(url, httpCallback);
        } else {
            HttpClient.post(url, body, httpCallback);
        }
        return true;
    }

    /** The reply's result field, 0 when it has none. */
    private static int resultOf(Message reply) {
        Descriptors.FieldDescriptor field = reply.getDescriptorForType().findFieldByName("result");
        return field == null ? 0 : (Integer) reply.getField(field);
    }

    public static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
