package com.alnoVo.module.common.utils;

import android.content.Context;

import com.alnoVo.util.AppContext;
import com.tendcloud.tenddata.TCAgent;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's event tracker: hands every event, with its parameters, on to the TalkingData agent.
 */
public class EventTracker {

    private static final EventTracker INSTANCE = new EventTracker();

    public static EventTracker getInstance() {
        return INSTANCE;
    }

    public void track(String eventId) {
        TCAgent.onEvent(AppContext.getContext(), eventId);
    }

    public void track(String eventId, Map params) {
        TCAgent.onEvent(AppContext.getContext(), eventId, "", params);
    }

    /**
     * params alternate key, value, key, value...
     */
    public void track(String eventId, Object... params) {
        Map<String, Object> map = new HashMap<String, Object>();
        for (int i = 0; i + 1 < params.length; i += 2) {
            map.put(String.valueOf(params[i]), params[i + 1]);
        }
        track(eventId, map);
    }

    public Event newEvent() {
        return new Event();
    }

    public static void trackShare(Context context, int scriptId) {
        TCAgent.onEvent(context, "share", String.valueOf(scriptId));
    }

    public static void trackAppHomeClick(Context context, int scriptId, String gameName, String packageName) {
        getInstance().track("app_home_click", "scriptId", scriptId, "gameName", gameName, "packageName", packageName);
    }

    public static void trackDownloadClick(Context context, int scriptId, int appId, String packageName) {
        getInstance().track("download_click", "scriptId", scriptId, "appId", appId, "packageName", packageName);
    }

    /**
     * One event built by chained calls and tracked by send().
     */
    public static class Event {
        private String eventId;
        private final Map<String, Object> params = new HashMap<String, Object>();

        public Event setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Event addParam(String key, Object value) {
            params.put(key, value);
            return this;
        }

        public void send() {
            getInstance().track(eventId, params);
        }
    }
}
