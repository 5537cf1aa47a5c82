package com.alnoVo.module.float_view.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog2.BaseDialog;

/**
 * The common title / message / two-button dialog of the floating window (ids 100001, 1024003),
 * filled from a DialogConfig as DialogHelper fills the activity one.
 */
public class FloatCommonDialog extends BaseDialog {

    public FloatCommonDialog(Context context, final DialogListener.DialogConfig config) {
        super(context, config);
        setContentView(R.layout.xx_dialog_common);
        TextView titleText = (TextView) findViewById(R.id.xx_dialog_title);
        TextView messageText = (TextView) findViewById(R.id.xx_dialog_message);
        TextView positiveButton = (TextView) findViewById(R.id.xx_dialog_positive);
        TextView negativeButton = (TextView) findViewById(R.id.xx_dialog_negative);
        if (TextUtils.isEmpty(config.title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(config.title);
        }
        if (TextUtils.isEmpty(config.message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(config.message);
        }
        positiveButton.setText(TextUtils.isEmpty(config.positiveText) ? "确定" : config.positiveText);
        positiveButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.dismissOnClick) {
                    dismiss();
                }
                if (config.positiveListener != null) {
                    config.positiveListener.onClick(v);
                }
            }
        });
        if (!config.showNegativeButton || TextUtils.isEmpty(config.negativeText)) {
            negativeButton.setVisibility(View.GONE);
            findViewById(R.id.xx_dialog_button_divider).setVisibility(View.GONE);
        } else {
            negativeButton.setText(config.negativeText);
            negativeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config.dismissOnClick) {
                        dismiss();
                    }
                    if (config.negativeListener != null) {
                        config.negativeListener.onClick(v);
                    }
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        if (mConfig.dismissListener != null) {
            mConfig.dismissListener.onDismiss();
        }
    }
}
