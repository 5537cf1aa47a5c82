package com.alnoVo.module.game.view.adapter;

import com.alnoVo.Model.InstalledGame;

/**
 * Told when an installed game row asks to be added to the launch list.
 */
public interface GameItemListener {

    void onItemAdd(InstalledGame game, int position);
}
