package com.alnoVo.floatwindow;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Parameters sent with the floating window's tracking events.
 */
public class TrackParams {
    /** No parameters. */
    public static final Map<String, String> defaultParams = new LinkedHashMap<>();
}
