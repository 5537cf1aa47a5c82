package com.alnoVo.manager;

import android.content.Context;
import android.net.Uri;

import com.alnoVo.Model.PluginModel;
import com.alnoVo.module.script.event.ScriptEvent;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.support.LoginUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Installs a script: its file is fetched from the server (the user's session goes with the request)
 * and written to the script's place (PluginModel.getFilePath), where ScriptChecker finds it. Each step
 * is posted as a ScriptEvent. Logged out, the install fails.
 */
public class PluginInstaller {
    private static final String SCRIPT_FILE_URL = "https://api.games.example/script/file";
    private static final PluginInstaller instance = new PluginInstaller();

    public static PluginInstaller getInstance() {
        return instance;
    }

    public void install(Context context, final PluginModel model, final PluginStateListener listener) {
        if (!LoginUtil.isLoggedIn()) {
            failed(model, listener);
            return;
        }
        String url = Uri.parse(SCRIPT_FILE_URL).buildUpon()
                .appendQueryParameter("id", String.valueOf(model.getScriptId()))
                .appendQueryParameter("uin", String.valueOf(LoginUtil.getLoginData().getUin()))
                .appendQueryParameter("key", LoginUtil.getLoginData().getLoginKey()).build().toString();
        EventBus.getDefault().post(new ScriptEvent(model.getScriptId(), ScriptEvent.STATE_DOWNLOADING));
        HttpClient.get(url, new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                byte[] data = object instanceof byte[] ? (byte[]) object : String.valueOf(object).getBytes();
                File file = new File(model.getFilePath());
                file.getParentFile().mkdirs();
                try {
                    FileOutputStream out = new FileOutputStream(file);
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    file.delete();
                    failed(model, listener);
                    return;
                }
                EventBus.getDefault().post(new ScriptEvent(model.getScriptId(), ScriptEvent.STATE_INSTALLED));
                listener.onComplete(model);
            }

            @Override
            public void onFailure(int code, Object object) {
                failed(model, listener);
            }
        });
    }

    private static void failed(PluginModel model, PluginStateListener listener) {
        EventBus.getDefault().post(new ScriptEvent(model.getScriptId(), ScriptEvent.STATE_FAILED));
        listener.onFailed(model);
    }
}
