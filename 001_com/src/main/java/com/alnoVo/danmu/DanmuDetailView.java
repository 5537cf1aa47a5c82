package com.alnoVo.danmu;

import android.content.Context;

import com.alnoVo.DanMuKu.View.SelectModeView;
import com.alnoVo.floatconfig.FloatViewConfig;

/**
 * Floating window page 1013. A danmu message in full.
 */
public class DanmuDetailView extends SelectModeView {

    public DanmuDetailView(Context context, FloatViewConfig.DanmuDetailConfig config) {
        super(context, config);
    }
}
