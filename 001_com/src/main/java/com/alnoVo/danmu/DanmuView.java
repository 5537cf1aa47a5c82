package com.alnoVo.danmu;

import android.content.Context;
import android.view.View;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.floatpage.BaseFloatPage;
import com.alnoVo.navigation.ScriptNavigator;

/**
 * The floating window's settings page (id 1012), opened from the script menu's avatar and
 * settings button: account, app settings and feedback, each opening its screen of the app.
 */
public class DanmuView extends BaseFloatPage {

    public DanmuView(Context context) {
        super(context, null);
        View.inflate(context, R.layout.float_view_settings, contentContainer);
        setActionBarTitle(context.getString(R.string.float_settings_title));
        setActionBarRightVisible(false);
        showBackButton();
        findViewById(R.id.float_settings_account).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScriptNavigator.openPortrait();
            }
        });
        findViewById(R.id.float_settings_app).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScriptNavigator.openSetting();
            }
        });
        findViewById(R.id.float_settings_feedback).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ScriptNavigator.openFeedback(getContext());
            }
        });
    }

    @Override
    protected void onKeyBack() {
        onClickBack();
    }

    @Override
    protected void onClickBack() {
        DialogManager.getInstance().getHost().close(getFloatViewTag());
    }
}
