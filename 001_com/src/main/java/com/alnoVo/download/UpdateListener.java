package com.alnoVo.download;

/**
 * Hears that the known updates changed (of games or of plugins).
 */
public interface UpdateListener {

    enum UpdateType {
        UT_GAME,
        UT_PLUGIN
    }

    void onUpdate(UpdateType type);
}
