package com.alnoVo.module.common.utils;

import android.content.Context;

import java.util.Map;

/**
 * Stand-in for the analytics tracker: it accepts every event call and keeps nothing and sends
 * nothing.
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId) {
    }

    public void track(String eventId, Map params) {
    }

    /**
     * params alternate key, value, key, value...
     */
    public void track(String eventId, Object... params) {
    }

    public Event newEvent() {
        return new Event();
    }

    public static void trackShare(Context context, int scriptId) {
    }

    public static void trackAppHomeClick(Context context, int scriptId, String gameName, String packageName) {
    }

    public static void trackDownloadClick(Context context, int scriptId, int appId, String packageName) {
    }

    /**
     * One event built by chained calls and dropped by send().
     */
    public static class Event {

        public Event setEventId(String eventId) {
            return this;
        }

        public Event addParam(String key, Object value) {
            return this;
        }

        public void send() {
        }
    }
}
