package com.alnoVo.DanMuKu.Tool;

/**
 * Whether the overlay's game is in front, and which game it is.
 */
public class GameStateTool {
    public static volatile boolean inFront;
    public static volatile String packageName;

    public static void setState(boolean front, String pkg) {
        inFront = front;
        packageName = pkg;
    }
}
