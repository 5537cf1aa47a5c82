package com.xxlib.utils;

/**
 * Thread helper.
 */
public class ThreadUtils {

    /** Sleeps millis, returning early when interrupted (the interrupt is kept). */
    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
