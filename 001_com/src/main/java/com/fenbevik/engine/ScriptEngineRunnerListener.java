package com.fenbevik.engine;

/**
 * Listener of the script engine runner; the engine hands an OnCallbackListener with its callbacks
 * so the receiver can answer it.
 */
public interface ScriptEngineRunnerListener {

    /** Stops listening; the runner calls nothing on it afterwards. */
    void release();

    /** The engine's side of one callback, passed along with it. */
    interface OnCallbackListener {
    }
}
