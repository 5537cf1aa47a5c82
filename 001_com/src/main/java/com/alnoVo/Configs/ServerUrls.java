package com.alnoVo.Configs;

/**
 * 服务器接口与页面地址。
 */
public class ServerUrls {

    public static final String SENIOR_PURCHASE = "http://api.games.example/senior/purchase.html";

    public static final String SENIOR_CHECK = "http://api.games.example/senior/check";

    public static final String SENIOR_SERVER = "http://api.games.example/senior/server";

    public static final String commonQuestionUrl = "http://api.games.example/faq/index.html";

    public static final String buyScriptServiceUrl = "http://api.games.example/script_service/buy.html";

    public static final String scriptShareUrl = "http://api.games.example/script/share.html";
}
