package com.alnoVo.aidl;

/**
 * What the overlay service offers its clients: show, hide or stop the overlay.
 */
public interface IServiceCallback {
    void showFloatView();

    void hideFloatView();

    void stopService();
}
