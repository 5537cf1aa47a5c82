package com.alnoVo.DialogView;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.alnoVo.R;
import com.alnoVo.Utils.LogUtil;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.prefs.PreferenceUtils;

/**
 * Dialog asking whether to install downloads automatically. Only the right button stores the
 * choice; the left one just closes.
 */
public class AlertAutoInstallWindowActivity extends BaseActivity {

    protected void onCreate(Bundle aSavedInstanceState) {
        super.onCreate(aSavedInstanceState);

        this.setContentView(R.layout.view_auto_install_dialog);

        findViewById(R.id.dialog_button_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View aV) {
                AlertAutoInstallWindowActivity.this.finish();
            }
        });

        findViewById(R.id.dialog_button_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View aV) {
                AlertAutoInstallWindowActivity.this.finish();
                LogUtil.log("AUTOINSTALL", "set auto install true");
                // The preference is written only on confirm, so declining leaves any earlier value
                // as it was.
                PreferenceUtils.putBoolean("auto_install_download_finish", true);
            }
        });
    }

    @Override
    public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
        // Back is swallowed, so the dialog closes only through one of its two buttons.
        if (aKeyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(aKeyCode, aEvent);
    }

    @Override
    public void finish() {
        super.finish();
    }

}
