package com.alnoVo.event;

/**
 * Thread an event is delivered on.
 */
public enum EventThread {
    /** The thread that posted the event. */
    POSTING,
    /** The main thread; delivered at once when posted there, otherwise queued to it. */
    MAIN
}
