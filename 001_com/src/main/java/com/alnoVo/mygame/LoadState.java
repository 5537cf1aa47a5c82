package com.alnoVo.mygame;

/**
 * The outcome of loading the user's games from the server.
 */
public enum LoadState {
    SUCCESS, FAILED
}
