package com.alnoVo.module.game.manager.event;

/**
 * EventBus event: the local game filter changed.
 */
public class GameFilterEvent {

    public static final int TYPE_FILTER_CHANGED = 1;

    private int type;

    public GameFilterEvent() {
        this(TYPE_FILTER_CHANGED);
    }

    public GameFilterEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
