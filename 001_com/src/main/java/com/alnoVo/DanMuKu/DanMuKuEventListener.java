package com.alnoVo.DanMuKu;

/**
 * Hears the overlay's events (DanMuKuEventBus).
 */
public interface DanMuKuEventListener {
    void onEvent(int event, Object data);
}
