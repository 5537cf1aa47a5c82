package com.alnoVo.module.game.manager;

/**
 * Called once the installed games have been loaded.
 */
public interface LocalGameLoadCallback {

    void onLoaded();
}
