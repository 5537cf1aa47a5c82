package com.alnoVo.DialogView;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.DeviceInfoUtil;
import com.alnoVo.View.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * Single-button notice that shows a title and may open a URL. Back is disabled, so the user must
 * press OK.
 */
public class EnforceActivityWindowActivity extends BaseActivity {

    String     url;

    String     urlWithUserInfo;

    String     title;

    private TextView contentView;

    private TextView okView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_enforce_activity);
        this.title = this.getIntent().getStringExtra("ACTIVITY_TITLE");
        this.url = this.getIntent().getStringExtra("ACTIVITY_URL");
        this.okView = (TextView) this.findViewById(R.id.ok);
        this.contentView = (TextView) this.findViewById(R.id.content);

        // A null URL gives "". An empty URL leaves urlWithUserInfo null. ok() treats both cases as
        // nothing to open.
        if (this.url != null) {
            if (this.url.length() != 0) {
                try {
                    this.urlWithUserInfo = this.url + "?userinfo="
                            + URLEncoder.encode(DeviceInfoUtil.getUserInfo(this), "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
            }
        } else {
            this.urlWithUserInfo = "";
        }
        this.okView.setText(this.getResources().getString(R.string.ok));
        this.contentView.setText(this.title);
    }

    public void ok(View aV) {
        // Opens the link only when a non-empty URL was built. The dialog closes either way.
        if (this.urlWithUserInfo != null && this.urlWithUserInfo.length() != 0) {
            Uri uri = Uri.parse(this.urlWithUserInfo);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            this.startActivity(intent);
        }
        this.finish();
    }

    @Override
    public boolean onKeyDown(int aKeyCode, KeyEvent aEvent) {
        if (aKeyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(aKeyCode, aEvent);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.loginwindow_appear, R.anim.loginwindow_disappear);
    }

}
