package com.alnoVo.DialogView;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.LoginUtils;
import com.alnoVo.View.UserModule.LoginActivity;
import com.alnoVo.View.base.BaseActivity;

/**
 * Tells the user the login has expired. The right button clears the stored login and opens
 * LoginActivity; the left one only closes.
 */
public class LoginStatusLoseAlertActivity extends BaseActivity {

    private TextView titleView;

    private TextView contentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_base_twobutton);
        this.titleView = (TextView) this.findViewById(R.id.title);
        this.contentView = (TextView) this.findViewById(R.id.content);
        ((TextView) this.findViewById(R.id.button_left)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View aV) {
                LoginStatusLoseAlertActivity.this.finish();
            }
        });
        ((TextView) this.findViewById(R.id.button_right)).setOnClickListener(new View.OnClickListener() {

            public void onClick(View aV) {

                LoginStatusLoseAlertActivity.this.ok(null);
            }
        });
        this.titleView.setText("提示");
        this.contentView.setText("登录失效，请重新登录");
    }

    /**
     * Login info is cleared first. Then the login screen opens and refresh_user_info_action is
     * broadcast with type 0, so listeners reload user state.
     */
    public void ok(View aView) {
        LoginUtils.clearLoginInfo(this);
        Intent intent = new Intent(LoginStatusLoseAlertActivity.this, LoginActivity.class);
        intent.putExtra("fromActivity", "");
        startActivity(intent);

        Intent refreshIntent = new Intent("refresh_user_info_action");
        refreshIntent.putExtra("refresh_type_extra_key",
                0);
        sendBroadcast(refreshIntent);

        this.finish();
    }


}
