package com.alnoVo.View.RegisterModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.UserModule.LoginInputNumActivity;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.account.AccountManager;
import com.alnoVo.account.SessionManager;
import com.alnoVo.util.StringUtils;

/**
 * 填写手机号：手机号注册、绑定手机和找回密码的第一步，下一步填写短信验证码。
 */
public class RegisterActivity extends BaseActivity {

    private EditText phoneInput;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_phone);
        SessionManager session = SessionManager.getInstance();
        XxTopbar topBar = (XxTopbar) findViewById(R.id.top_bar);
        topBar.setTitle(session.isRegisterMode ? "手机号注册" : session.isForgetPwd ? "找回密码" : "绑定手机");
        topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phoneInput = (EditText) findViewById(R.id.input_phone);
        errorText = (TextView) findViewById(R.id.txt_error);
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
    }

    private void next() {
        String phoneNum = phoneInput.getText().toString().trim();
        if (phoneNum.equals("")) {
            showError("手机号不能为空！");
        } else if (!StringUtils.isPhoneNumber(phoneNum)) {
            showError("手机号格式有误");
        } else {
            errorText.setVisibility(View.GONE);
            SessionManager.getInstance().smsRequest.phoneNum = phoneNum;
            AccountManager.getInstance().registerInfo.mobile = phoneNum;
            startActivity(new Intent(this, LoginInputNumActivity.class));
            finish();
        }
    }

    private void showError(String message) {
        errorText.setText(message);
        errorText.setVisibility(View.VISIBLE);
    }
}
