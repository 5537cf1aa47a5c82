package com.alnoVo.floatwindow.config;

import com.alnoVo.dialog.DialogListener;

/**
 * Config of a floating dialog that carries one piece of data for its content view.
 */
public class DialogConfig extends DialogListener.BaseConfig {
    public Object data;
}
