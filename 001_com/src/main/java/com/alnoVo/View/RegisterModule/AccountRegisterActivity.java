package com.alnoVo.View.RegisterModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.account.SessionManager;

/**
 * 注册入口：用账号名注册（SetUserNameActivity）或用手机号注册（RegisterActivity）。
 */
public class AccountRegisterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_register);
        XxTopbar topBar = (XxTopbar) findViewById(R.id.top_bar);
        topBar.setTitle("注册");
        topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_register_by_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AccountRegisterActivity.this, SetUserNameActivity.class));
                finish();
            }
        });
        findViewById(R.id.btn_register_by_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.getInstance().isRegisterMode = true;
                SessionManager.getInstance().isForgetPwd = false;
                startActivity(new Intent(AccountRegisterActivity.this, RegisterActivity.class));
                finish();
            }
        });
    }
}
