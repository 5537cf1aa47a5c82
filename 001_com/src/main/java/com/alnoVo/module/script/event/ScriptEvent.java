package com.alnoVo.module.script.event;

/**
 * Posted on the EventBus when the state of a plugin or script (by its id) changes, so every button
 * showing it refreshes.
 */
public class ScriptEvent {
    public static final int STATE_DOWNLOADING = 1;
    public static final int STATE_DOWNLOADED = 2;
    public static final int STATE_FAILED = 3;
    public static final int STATE_INSTALLED = 4;
    public static final int STATE_CANCELLED = 5;

    private final int id;
    private final int state;

    public ScriptEvent(int id, int state) {
        this.id = id;
        this.state = state;
    }

    public int getId() {
        return id;
    }

    public int getState() {
        return state;
    }
}
