package com.veltevio.user.model;

import com.alnoVo.dialog.DialogListener;

/**
 * The level a user has just reached, shown by LevelUpgradeDialog.
 */
public class LevelUpgradeInfo extends DialogListener.BaseConfig {
    public int level;
}
