package com.alnoVo.DanMuKu;

import java.util.ArrayList;
import java.util.List;

/**
 * Passes the overlay's events (show, hide, stop) to its listeners.
 */
public class DanMuKuEventBus {
    public static final int EVENT_SHOW = 1;
    public static final int EVENT_HIDE = 2;
    public static final int EVENT_STOP = 3;

    private static final DanMuKuEventBus instance = new DanMuKuEventBus();
    private final List<DanMuKuEventListener> listeners = new ArrayList<>();

    public static DanMuKuEventBus getInstance() {
        return instance;
    }

    public synchronized void addListener(DanMuKuEventListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public synchronized void removeListener(DanMuKuEventListener listener) {
        listeners.remove(listener);
    }

    public void post(int event, Object data) {
        List<DanMuKuEventListener> copy;
        synchronized (this) {
            copy = new ArrayList<>(listeners);
        }
        for (DanMuKuEventListener listener : copy) {
            listener.onEvent(event, data);
        }
    }
}
