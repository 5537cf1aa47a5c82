package com.alnoVo.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alnoVo.View.xxApplication;
import com.alnoVo.net.http.HttpRequester;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 在线配置：按地址下载 JSON 配置文件并保存在本地，之后按键读取其中的值（下次启动前即可用上次的配置）。
 */
public class OnlineConfig {

    public interface LoadCallback {
        void onLoaded();

        void onFailed();
    }

    /**
     * Downloads the config at url on the calling thread (never the main one), keeps it in place of
     * the earlier one, then tells callback.
     */
    public static void load(String url, LoadCallback callback) {
        String json;
        try {
            json = HttpRequester.get(url);
        } catch (Exception e) {
            e.printStackTrace();
            callback.onFailed();
            return;
        }
        preferences().edit().putString(url, json).commit();
        callback.onLoaded();
    }

    /**
     * The value under key in the config kept for url, as text (an object or array as its JSON), or
     * defValue when no config is kept or it has no such key.
     */
    public static String getString(String url, String key, String defValue) {
        String json = preferences().getString(url, null);
        if (json == null) {
            return defValue;
        }
        try {
            JSONObject config = new JSONObject(json);
            return config.has(key) ? config.getString(key) : defValue;
        } catch (JSONException e) {
            return defValue;
        }
    }

    private static SharedPreferences preferences() {
        return xxApplication.appContext.getSharedPreferences("online_config", Context.MODE_PRIVATE);
    }
}
