package com.alnoVo.module.my.view;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog2.BaseDialog;
import com.veltevio.user.model.LevelUpgradeInfo;

/**
 * Tells the user the level just reached (id 130002); OK closes it.
 */
public class LevelUpgradeDialog extends BaseDialog {

    public LevelUpgradeDialog(Context context, LevelUpgradeInfo info) {
        super(context, info);
        setContentView(R.layout.xx_dialog_common);
        ((TextView) findViewById(R.id.xx_dialog_title)).setText("提示");
        ((TextView) findViewById(R.id.xx_dialog_message)).setText(context.getString(R.string.level_upgrade_message, info.level));
        findViewById(R.id.xx_dialog_negative).setVisibility(View.GONE);
        findViewById(R.id.xx_dialog_button_divider).setVisibility(View.GONE);
        findViewById(R.id.xx_dialog_positive).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
