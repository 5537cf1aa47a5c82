package com.alnoVo.DanMuKu.View.Script;

import android.content.Context;

import com.alnoVo.DanMuKu.View.SelectModeView;
import com.alnoVo.floatconfig.FloatViewConfig;

/**
 * Floating window page 1015. The settings a script asks for, shown from their text.
 */
public class ScriptSettingsView extends SelectModeView {

    public ScriptSettingsView(Context context, FloatViewConfig.ScriptSettingsConfig config) {
        super(context, config);
    }
}
