package com.alnoVo.updates;

import com.alnoVo.Model.AppInfo;
import com.alnoVo.Model.DownloadEntry;
import com.alnoVo.Provider.AppInfoProvider;
import com.alnoVo.View.xxApplication;
import com.alnoVo.download.UpdateListener;
import com.alnoVo.global.GlobalData;
import com.alnoVo.net.http.HttpCallback;
import com.alnoVo.net.http.HttpClient;
import com.alnoVo.proto.DownloadProto.SoftData;
import com.google.protobuf.InvalidProtocolBufferException;
import com.protocol.message.DataListResponse;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The updates of the installed games, by package name: asked of the server (gameupdates.php, the
 * installed packages and versions) when the first listener comes, kept here and in
 * GlobalData.updateMap, and told to the listeners.
 */
public class TaskCenter {
    private static final String UPDATES_URL = "http://api.games.example/gameupdates.php";

    public static Map<String, DownloadEntry> updateMap = new LinkedHashMap<String, DownloadEntry>();

    private static final List<UpdateListener> listeners = new ArrayList<UpdateListener>();

    private static boolean checked;

    public static void addListener(UpdateListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (!checked) {
            checked = true;
            checkUpdates();
        }
    }

    public static void removeListener(UpdateListener listener) {
        listeners.remove(listener);
    }

    private static void checkUpdates() {
        DataListResponse.Builder installed = DataListResponse.newBuilder();
        for (AppInfo app : new AppInfoProvider(xxApplication.appContext).getAllApps_list()) {
            installed.addSoft(SoftData.newBuilder().setPackageName(app.getPackageName())
                    .setBaseInfo(SoftData.BaseInfo.newBuilder().setVersionName(String.valueOf(app.getVersionName()))));
        }
        HttpClient.post(UPDATES_URL, installed.build().toByteArray(), new HttpCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onSuccess(int code, Object object) {
                try {
                    updateMap.clear();
                    GlobalData.updateMap = new LinkedHashMap<String, SoftData>();
                    for (SoftData soft : DataListResponse.parseFrom((byte[]) object).getSoftList()) {
                        updateMap.put(soft.getPackageName(), new DownloadEntry(soft));
                        GlobalData.updateMap.put(soft.getPackageName(), soft);
                    }
                } catch (InvalidProtocolBufferException e) {
                    checked = false;
                    return;
                }
                for (UpdateListener listener : new ArrayList<UpdateListener>(listeners)) {
                    listener.onUpdate(UpdateListener.UpdateType.UT_GAME);
                }
            }

            @Override
            public void onFailure(int code, Object object) {
                checked = false;
            }
        });
    }
}
