package com.alnoVo.DanMuKu.Main;

import com.alnoVo.DanMuKu.View.plugin.PluginView;

/**
 * The game's plugin view, built on the service's first start when the game has plugins.
 */
class PluginViewHolder {
    static PluginView pluginView;
}
