package com.alnoVo.DanMuKu.View;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.floatconfig.FloatViewConfig;
import com.alnoVo.floatpage.BaseFloatPage;

/**
 * Floating window page (id 1616) that picks a number between the config's min and max; OK hands
 * it to the config's listener and closes the page.
 */
public class PickNumView extends BaseFloatPage {

    public PickNumView(Context context, final FloatViewConfig.PickNumConfig config) {
        super(context, config);
        View.inflate(context, R.layout.float_view_pick_num, contentContainer);
        setActionBarTitle(config.title == null ? "" : config.title);
        setActionBarRightVisible(false);
        final NumberPicker picker = (NumberPicker) findViewById(R.id.float_pick_num_picker);
        picker.setMinValue(config.min);
        picker.setMaxValue(config.max);
        picker.setValue(config.value);
        findViewById(R.id.float_pick_num_ok).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.listener != null) {
                    config.listener.onPick(picker.getValue());
                }
                DialogManager.getInstance().getHost().close(getFloatViewTag());
            }
        });
    }
}
