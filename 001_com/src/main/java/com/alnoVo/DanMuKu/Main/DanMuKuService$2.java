package com.alnoVo.DanMuKu.Main;

import com.alnoVo.net.http.HttpCallback;
import com.proto.model.GameSoftData;

/**
 * The user's plugin list: its size is kept as pluginCountR and the plugin view refreshes.
 */
class DanMuKuService$2 implements HttpCallback {

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int code, Object object) {
        try {
            DanMuKuService.pluginCountR = GameSoftData.parseFrom((byte[]) object).getPluginIdCount();
            if (PluginViewHolder.pluginView != null) {
                PluginViewHolder.pluginView.refresh();
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFailure(int code, Object object) {
    }
}
