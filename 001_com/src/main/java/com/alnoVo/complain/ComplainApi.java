package com.alnoVo.complain;

import com.alnoVo.api.ScriptApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.proto.ComplainProto;

import java.util.Arrays;
import java.util.List;

/**
 * Complaints about a script: the types a complaint can have, and sending one (a ComplainResponse,
 * result 0 when it is taken).
 */
public class ComplainApi {
    private static final String COMPLAIN_URL = "https://api.games.example/script/complain";

    /** The complaint types, shown as choices of the form. */
    public static List<String> getImageList() {
        return Arrays.asList("脚本无法运行", "功能与介绍不符", "脚本导致游戏异常", "收费问题", "其他");
    }

    public static boolean submitComplain(int scriptId, String type, String version, String content,
                                         String mail, String qq, String phone, RequestCallback callback) {
        String url = COMPLAIN_URL + "?script_id=" + scriptId
                + "&type=" + ScriptApi.encode(type)
                + "&version=" + ScriptApi.encode(version)
                + "&content=" + ScriptApi.encode(content)
                + "&mail=" + ScriptApi.encode(mail)
                + "&qq=" + ScriptApi.encode(qq)
                + "&phone=" + ScriptApi.encode(phone);
        return ScriptApi.request(url, null, ComplainProto.ComplainResponse.parser(), callback);
    }
}
