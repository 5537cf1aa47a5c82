package com.alnoVo.report;

import android.content.Context;

import com.alnoVo.DanMuKu.View.SelectModeView;
import com.alnoVo.floatconfig.FloatViewConfig;

/**
 * Floating window page 1402. The report form for a message or user, shown from its text.
 */
public class ReportFormView extends SelectModeView {

    public ReportFormView(Context context, FloatViewConfig.ReportFormConfig config) {
        super(context, config);
    }
}
