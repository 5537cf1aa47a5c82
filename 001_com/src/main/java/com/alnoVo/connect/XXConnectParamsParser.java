package com.alnoVo.connect;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析链接参数的 JSON：{"uin","token","appKey","sign","userName","type","bannerId",
 * "targetActivityClassName","exJson"(对象)}；缺的项为 0 或空，type 必须有。
 */
public class XXConnectParamsParser {

    public XXConnectParams parse(String json) throws JSONException {
        JSONObject obj = new JSONObject(json);
        JSONObject exJson = obj.optJSONObject("exJson");
        return new XXConnectParams(obj.optLong("uin"), obj.optString("token"), obj.optString("appKey"),
                obj.optString("sign"), obj.optString("userName"), obj.getInt("type"), obj.optInt("bannerId"),
                obj.optString("targetActivityClassName"), exJson == null ? "" : exJson.toString());
    }
}
