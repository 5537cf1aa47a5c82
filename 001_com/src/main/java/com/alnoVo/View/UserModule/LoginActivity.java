package com.alnoVo.View.UserModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.RegisterModule.AccountRegisterActivity;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.account.UserApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;

/**
 * 账号密码登录：登录成功后保存登录态（监听者收到通知）并关闭；失败时在输入框下显示原因。
 */
public class LoginActivity extends BaseActivity {

    private EditText accountInput;

    private EditText passwordInput;

    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        accountInput = (EditText) findViewById(R.id.login_account);
        passwordInput = (EditText) findViewById(R.id.login_password);
        errorText = (TextView) findViewById(R.id.login_error);
        findViewById(R.id.login_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                login();
            }
        });
        findViewById(R.id.login_register).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, AccountRegisterActivity.class));
            }
        });
        findViewById(R.id.login_forget_password).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, PwdFlowActivity.class));
            }
        });
    }

    private void login() {
        errorText.setVisibility(View.GONE);
        showLoadingDialog();
        UserApi.login(accountInput.getText().toString(), passwordInput.getText().toString(), new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                dismissLoadingDialog();
                finish();
            }

            @Override
            public void onFailure(RequestResult result) {
                dismissLoadingDialog();
                String reason = result.data instanceof String ? (String) result.data : null;
                errorText.setText(TextUtils.isEmpty(reason) ? getString(R.string.login_failed) : reason);
                errorText.setVisibility(View.VISIBLE);
            }
        });
    }
}
