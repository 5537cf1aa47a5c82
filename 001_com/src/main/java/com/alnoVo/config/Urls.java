package com.alnoVo.config;

/**
 * 应用内网页地址。
 */
public class Urls {

    /** 星空加油站 */
    public static final String GAS_STATION_URL = "http://api.games.example/gas_station/index.html";

    /** Pages under this path get the 原力记录 shortcut in the web view. */
    public static final String FORCE_RECORD = "/gas_station/";

    /** Page opened for senior membership; the cloud config may replace it. */
    public static String seniorUrl = GAS_STATION_URL;

    public static final String INNER_TEST_GROUP = "http://api.games.example/inner_test_group.html";

    /** Online config name, filled with the version code and the channel. */
    public static final String CONFIG_URL_FORMAT = "http://api.games.example/config/v%s_%s.json";
}
