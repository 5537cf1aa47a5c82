package com.alnoVo.mygame;

/**
 * Told on the main thread when MyGameManager has loaded the user's games, or failed to.
 */
public interface MyGameCallback {

    void onResult(LoadState state, Object... args);
}
