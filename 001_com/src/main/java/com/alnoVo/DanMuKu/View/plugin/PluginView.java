package com.alnoVo.DanMuKu.View.plugin;

import android.content.Context;
import android.widget.TextView;

import com.alnoVo.DanMuKu.Main.DanMuKuService;
import com.alnoVo.R;

/**
 * Line telling how many plugins the game has and how many the user owns; refreshed when the game
 * details or the user's plugin list arrive.
 */
public class PluginView extends TextView {

    public PluginView(Context context) {
        super(context);
        refresh();
    }

    public void refresh() {
        int count = DanMuKuService.gameSoftData == null ? 0 : DanMuKuService.gameSoftData.getPluginIdCount();
        setText(getResources().getString(R.string.float_plugin_count, count, DanMuKuService.pluginCountR));
    }
}
