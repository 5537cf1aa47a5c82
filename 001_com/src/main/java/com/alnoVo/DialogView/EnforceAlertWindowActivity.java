/*
 * Shows a blocking alert whose message comes from the ACTIVITY_TITLE intent extra and which closes
 * only through its OK button, since the back key is consumed. When an ACTIVITY_URL extra is
 * non-empty, it builds a URL with URL-encoded user info appended as a query parameter, and every
 * finish plays the custom window transition.
 */
package com.alnoVo.DialogView;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.DeviceInfoUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class EnforceAlertWindowActivity extends Activity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enforce_alert);

        title = getIntent().getStringExtra("ACTIVITY_TITLE");
        url = getIntent().getStringExtra("ACTIVITY_URL");

        okButton = (TextView) findViewById(R.id.ok);
        contentView = (TextView) findViewById(R.id.content);

        // A null URL yields an empty string, while an empty but non-null URL leaves
        // urlWithUserInfo at null because neither branch assigns it.
        if (url != null) {
            if (url.length() != 0) {
                try {
                    urlWithUserInfo = url + "?userinfo=" + URLEncoder.encode(DeviceInfoUtil.getUserInfo(EnforceAlertWindowActivity.this), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }

        } else {
            urlWithUserInfo = "";
        }

        okButton.setText(getResources().getString(R.string.ok));
        contentView.setText(title);

    }

    public void ok(View v) {
        finish();
    }

    private TextView okButton;
    private TextView contentView;

    String urlWithUserInfo;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the dialog cannot be dismissed that way.
        if (keyCode == KeyEvent.KEYCODE_BACK) return true;
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.loginwindow_appear,
                R.anim.loginwindow_disappear);
    }

    String title;
    String url;

}
