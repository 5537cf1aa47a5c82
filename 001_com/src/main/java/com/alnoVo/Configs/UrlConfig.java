package com.alnoVo.Configs;

/**
 * 脚本引擎与反馈、交流群页面的地址。
 */
public class UrlConfig {

    /** The script engine checks a script's licence here. */
    public static final String VERIFY_URL = "http://api.games.example/script/verify";

    /** 意见反馈 page; the script engine links to it too. */
    public static final String FEEDBACK_URL = "http://api.games.example/feedback/index.html";

    /** The script engine reports that a script still runs. */
    public static final String HEART_BREAK_URL = "http://api.games.example/script/heartbeat";

    /** 交流群 page. */
    public static final String GROUP_URL = "http://api.games.example/group/index.html";
}
