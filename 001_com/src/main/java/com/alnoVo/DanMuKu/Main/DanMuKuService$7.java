package com.alnoVo.DanMuKu.Main;

import com.alnoVo.DanMuKu.DanMuKuEventBus;
import com.alnoVo.DanMuKu.DanMuKuEventListener;

/**
 * The service's listener on DanMuKuEventBus: show, hide or stop the overlay.
 */
class DanMuKuService$7 implements DanMuKuEventListener {
    final DanMuKuService service;

    DanMuKuService$7(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void onEvent(int event, Object data) {
        switch (event) {
            case DanMuKuEventBus.EVENT_SHOW:
                service.showFloatView();
                break;
            case DanMuKuEventBus.EVENT_HIDE:
                service.hideFloatView();
                break;
            case DanMuKuEventBus.EVENT_STOP:
                service.stopGameService();
                break;
            default:
                break;
        }
    }
}
