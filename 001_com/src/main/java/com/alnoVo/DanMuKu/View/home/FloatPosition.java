package com.alnoVo.DanMuKu.View.home;

/**
 * Last position of the floating button; -10 means none yet (the button starts at the left edge).
 */
public class FloatPosition {
    public static int lastX = -10;
    public static int lastY = -10;
}
