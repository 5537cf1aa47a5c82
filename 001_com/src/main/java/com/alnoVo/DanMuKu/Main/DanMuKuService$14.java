package com.alnoVo.DanMuKu.Main;

import com.alnoVo.log.Logger;
import com.alnoVo.net.http.HttpCallback;
import com.protocol.data.GameInfo;

/**
 * Game detail reply: the game becomes the service's gameInfo (kept as backup too) and the plugin
 * view refreshes; a failure falls back to the backup.
 */
class DanMuKuService$14 implements HttpCallback {
    final DanMuKuService service;

    DanMuKuService$14(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onSuccess(int code, Object object) {
        try {
            GameInfo info = GameInfo.parseFrom((byte[]) object);
            DanMuKuService.gameInfo = info;
            DanMuKuService.gameInfoBackup = info;
            if (PluginViewHolder.pluginView != null) {
                PluginViewHolder.pluginView.refresh();
            }
        } catch (Exception e) {
            Logger.warn("DanMuKuService", "bad game detail: " + e);
            DanMuKuService.gameInfo = DanMuKuService.gameInfoBackup;
        }
    }

    @Override
    public void onFailure(int code, Object object) {
        DanMuKuService.gameInfo = DanMuKuService.gameInfoBackup;
    }
}
