package com.alnoVo.module.script.view;

import android.content.Context;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.module.float_view.view.FloatCommonDialog;

/**
 * Tells that the script was added to my scripts. The texts and buttons come from the config.
 */
public class AddScriptSuccessHintDialog extends FloatCommonDialog {

    public AddScriptSuccessHintDialog(Context context, DialogListener.DialogConfig config) {
        super(context, config);
    }
}
