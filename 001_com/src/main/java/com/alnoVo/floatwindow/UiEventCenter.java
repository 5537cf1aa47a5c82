package com.alnoVo.floatwindow;

import android.os.Handler;
import android.os.Looper;

import com.alnoVo.util.UiRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Hands UI events by type to the listeners registered for that type, on the main thread.
 */
public class UiEventCenter {

    private static final UiEventCenter instance = new UiEventCenter();

    private final Map<Integer, List<UiRefreshListener>> listeners = new HashMap<>();
    private final Handler handler = new Handler(Looper.getMainLooper());

    public static UiEventCenter getInstance() {
        return instance;
    }

    public synchronized void register(int type, UiRefreshListener listener) {
        List<UiRefreshListener> list = listeners.get(type);
        if (list == null) {
            list = new ArrayList<>();
            listeners.put(type, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    public synchronized void unregister(int type, UiRefreshListener listener) {
        List<UiRefreshListener> list = listeners.get(type);
        if (list != null) {
            list.remove(listener);
        }
    }

    /** Tells every listener of type; from another thread the call is posted to the main thread. */
    public void send(final int type, final Object... args) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    send(type, args);
                }
            });
            return;
        }
        List<UiRefreshListener> copy;
        synchronized (this) {
            List<UiRefreshListener> list = listeners.get(type);
            copy = list == null ? new ArrayList<UiRefreshListener>() : new ArrayList<>(list);
        }
        for (UiRefreshListener listener : copy) {
            listener.refreshUI(type, args);
        }
    }
}
