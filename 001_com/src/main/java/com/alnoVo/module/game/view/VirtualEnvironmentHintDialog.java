package com.alnoVo.module.game.view;

import android.content.Context;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.module.float_view.view.FloatCommonDialog;

/**
 * Tells that the game runs in a virtual environment, where scripts may not work. The texts and buttons come from the config.
 */
public class VirtualEnvironmentHintDialog extends FloatCommonDialog {

    public VirtualEnvironmentHintDialog(Context context, DialogListener.DialogConfig config) {
        super(context, config);
    }
}
