package com.alnoVo.module.game.manager.event;

import com.alnoVo.Model.GameLaunchItem;

import java.util.ArrayList;

/**
 * EventBus event: the quick launch list has a new order.
 */
public class GameSortEvent {

    private ArrayList<GameLaunchItem> items;

    public GameSortEvent setItems(ArrayList<GameLaunchItem> items) {
        this.items = items;
        return this;
    }

    public ArrayList<GameLaunchItem> getItems() {
        return items;
    }
}
