package com.alnoVo.module.script.view;

import android.content.Context;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.module.float_view.view.FloatCommonDialog;

/**
 * Asks for the floating window permission the script menu needs. The texts and buttons come from the config.
 */
public class FloatPermissionHintDialog extends FloatCommonDialog {

    public FloatPermissionHintDialog(Context context, DialogListener.DialogConfig config) {
        super(context, config);
    }
}
