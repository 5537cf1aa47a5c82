package com.alnoVo.dispatch;

import com.alnoVo.event.EventHub;

/**
 * Register, unregister and post on the app's event hub.
 */
public class EventDispatcher {

    private static final EventDispatcher instance = new EventDispatcher();

    private EventDispatcher() {
    }

    public static EventDispatcher getInstance() {
        return instance;
    }

    public void register(Object subscriber) {
        EventHub.getInstance().register(subscriber);
    }

    public void unregister(Object subscriber) {
        EventHub.getInstance().unregister(subscriber);
    }

    public void post(Object event) {
        EventHub.getInstance().post(event);
    }
}
