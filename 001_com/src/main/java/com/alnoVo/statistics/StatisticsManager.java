package com.alnoVo.statistics;

import android.util.Log;

/**
 * Statistics events by numeric id with key/value pairs. A stand-in: it writes them to the log and
 * sends nothing.
 */
public class StatisticsManager {
    private static final String TAG = "StatisticsManager";
    private static final StatisticsManager INSTANCE = new StatisticsManager();

    public static StatisticsManager getInstance() {
        return INSTANCE;
    }

    public Event createEvent() {
        return new Event();
    }

    public static class Event {
        private final StringBuilder params = new StringBuilder();

        public Event put(String key, String value) {
            params.append(' ').append(key).append('=').append(value);
            return this;
        }

        public void report(int eventId) {
            Log.d(TAG, eventId + params.toString());
        }
    }
}
