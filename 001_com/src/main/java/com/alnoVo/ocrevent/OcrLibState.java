package com.alnoVo.ocrevent;

import java.util.HashMap;
import java.util.Map;

/**
 * Download progress of each OCR library by id, from the download events: 0-100, or FAILED.
 */
public class OcrLibState {
    public static final int FAILED = -1;

    /** One library's progress. */
    public static class Progress {
        public final int libId;
        public final int percent;

        public Progress(int libId, int percent) {
            this.libId = libId;
            this.percent = percent;
        }
    }

    private static final Map<Integer, Integer> progress = new HashMap<>();

    public static synchronized void update(Progress data) {
        progress.put(data.libId, data.percent);
    }

    /** The library's progress, or null when it isn't downloading. */
    public static synchronized Integer get(int libId) {
        return progress.get(libId);
    }
}
