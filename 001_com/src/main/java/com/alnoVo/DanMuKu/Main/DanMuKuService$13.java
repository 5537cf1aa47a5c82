package com.alnoVo.DanMuKu.Main;

import com.alnoVo.DanMuKu.View.panel.MainPanel;

/**
 * After the role is reported the main panel shows it on its next refresh.
 */
class DanMuKuService$13 implements ConnectHelper.ReportCallback {
    final DanMuKuService service;

    DanMuKuService$13(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void onReported(int roleCode) {
        MainPanel.needRefresh = true;
    }
}
