package com.alnoVo.model;

import android.graphics.drawable.Drawable;

import com.protocol.data.GameInfo;

/**
 * One row of the user's games: the game and its installed icon.
 */
public class MyGameItem {
    private GameInfo game;
    private Drawable icon;

    public MyGameItem(GameInfo game, Drawable icon) {
        this.game = game;
        this.icon = icon;
    }

    public GameInfo getGame() {
        return game;
    }

    public Drawable getIcon() {
        return icon;
    }
}
