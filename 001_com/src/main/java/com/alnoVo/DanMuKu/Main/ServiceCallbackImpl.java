package com.alnoVo.DanMuKu.Main;

import com.alnoVo.aidl.IServiceCallback;

/**
 * The overlay service's client interface, passed through to the service.
 */
class ServiceCallbackImpl implements IServiceCallback {
    final DanMuKuService service;

    ServiceCallbackImpl(DanMuKuService service) {
        this.service = service;
    }

    @Override
    public void showFloatView() {
        service.showFloatView();
    }

    @Override
    public void hideFloatView() {
        service.hideFloatView();
    }

    @Override
    public void stopService() {
        service.stopGameService();
    }
}
