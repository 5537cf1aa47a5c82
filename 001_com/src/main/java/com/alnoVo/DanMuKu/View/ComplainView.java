package com.alnoVo.DanMuKu.View;

import android.content.Context;

import com.alnoVo.DanMuKu.View.SelectModeView;
import com.alnoVo.floatconfig.FloatViewConfig;

/**
 * Floating window page 1404. The complaint about a game's assist, shown from its text.
 */
public class ComplainView extends SelectModeView {

    public ComplainView(Context context, FloatViewConfig.ComplainConfig config) {
        super(context, config);
    }
}
