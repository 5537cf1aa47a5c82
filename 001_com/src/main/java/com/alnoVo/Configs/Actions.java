package com.alnoVo.Configs;

/**
 * Broadcast actions of the in-game overlay.
 */
public class Actions {
    public static final String ACTION_START = "com.alnoVo.danmuku.ACTION_START";
    public static final String ACTION_GAME_INFO = "com.alnoVo.danmuku.ACTION_GAME_INFO";
    public static final String ACTION_SETTINGS = "com.alnoVo.danmuku.ACTION_SETTINGS";
    public static final String ACTION_CLEAN_SPEED_VIEW = "com.alnoVo.danmuku.ACTION_CLEAN_SPEED_VIEW";
}
