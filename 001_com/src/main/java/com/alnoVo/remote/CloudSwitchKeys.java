package com.alnoVo.remote;

import com.alnoVo.config.OnlineConfig;

/**
 * 云端开关：开关配置文件的地址、各开关的键名，以及按键读取已下载的开关值。
 */
public class CloudSwitchKeys {

    /** The cloud switch file (JSON), loaded through OnlineConfig at start. */
    public static final String SWITCH_URL = "http://api.games.example/config/cloud_switch.json";

    /** The senior-membership config: a JSON object holding the keys below, each 0 or 1. */
    public static final String KEY_CONFIG = "senior_config";
    public static final String KEY_B = "switch_b";
    public static final String KEY_C = "switch_c";
    public static final String KEY_D = "switch_d";
    public static final String KEY_F = "switch_f";
    public static final String KEY_G = "switch_g";
    public static final String KEY_SENIOR_ENABLED = "senior_enabled";
    /** 0: senior service is bought on the purchase page. */
    public static final String KEY_PURCHASE_MODE = "purchase_mode";

    /** Page opened for senior membership, replacing Urls.seniorUrl when not empty. */
    public static final String KEY_WEB_URL = "senior_web_url";

    /**
     * The switch value under key, or defValue while the switch file has not been loaded.
     */
    public static String getCloudSwitch(String key, String defValue) {
        return OnlineConfig.getString(SWITCH_URL, key, defValue);
    }
}
