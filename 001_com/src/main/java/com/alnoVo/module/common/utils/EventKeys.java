package com.alnoVo.module.common.utils;

/**
 * Parameter names of the tracked events.
 */
public class EventKeys {
    public static final String KEY_SOFT_ID = "SoftID";
}
