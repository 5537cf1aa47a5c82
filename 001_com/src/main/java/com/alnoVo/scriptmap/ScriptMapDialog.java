package com.alnoVo.scriptmap;

import android.content.Context;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.module.float_view.view.FloatCommonDialog;

/**
 * Offers the senior membership a script needs (SeniorVersionAop shows it). The texts and buttons
 * come from the config.
 */
public class ScriptMapDialog extends FloatCommonDialog {

    public ScriptMapDialog(Context context, DialogListener.DialogConfig config) {
        super(context, config);
    }
}
