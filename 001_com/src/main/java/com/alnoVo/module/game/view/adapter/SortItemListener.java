package com.alnoVo.module.game.view.adapter;

import com.alnoVo.Model.GameLaunchItem;

/**
 * Told when a launch list item asks to be removed.
 */
public interface SortItemListener {

    void onItemDelete(GameLaunchItem item);
}
