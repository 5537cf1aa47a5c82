package com.alnoVo.DialogView;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.View;

import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;

/**
 * 悬浮窗权限提示：说明需要开启悬浮窗权限；“去开启”打开系统的权限设置页，“稍后再说”关闭。
 */
public class FloatPermissionTipWindowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.view_float_permission_tip);

        findViewById(R.id.dialog_button_left).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                FloatPermissionTipWindowActivity.this.finish();
            }
        });

        findViewById(R.id.dialog_button_right).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openPermissionSettings();
                FloatPermissionTipWindowActivity.this.finish();
            }
        });
    }

    /**
     * The system's overlay permission page for this app (Android 6.0 and later), else the app's
     * details page, where ROMs such as MIUI and Flyme keep the switch.
     */
    private void openPermissionSettings() {
        Uri uri = Uri.parse("package:" + getPackageName());
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, uri);
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }
}
