/*
 * Posted 400 ms after a status reply, it refreshes the plugin view when one exists.
 */
package com.alnoVo.DanMuKu.Main;

class DelayedRefreshRunnable implements Runnable {
    final DanMuKuService service;

    DelayedRefreshRunnable(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void run() {
        if(PluginViewHolder.pluginView != null) {
            PluginViewHolder.pluginView.refresh();
        }

    }
}
