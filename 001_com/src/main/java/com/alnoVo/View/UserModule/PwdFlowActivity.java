package com.alnoVo.View.UserModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.account.SessionManager;
import com.alnoVo.util.StringUtils;

/**
 * 找回密码（未登录）：填写手机号，下一步填写验证码，再设新密码；SetNewPwdActivity 完成后关闭本界面。
 */
public class PwdFlowActivity extends BaseActivity {
    public static PwdFlowActivity instance;

    private EditText phoneInput;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_register_phone);
        XxTopbar topBar = (XxTopbar) findViewById(R.id.top_bar);
        topBar.setTitle("找回密码");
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
                String phoneNum = phoneInput.getText().toString().trim();
                if (!StringUtils.isPhoneNumber(phoneNum)) {
                    errorText.setText("手机号格式有误");
                    errorText.setVisibility(View.VISIBLE);
                    return;
                }
                errorText.setVisibility(View.GONE);
                SessionManager.getInstance().isRegisterMode = false;
                SessionManager.getInstance().isForgetPwd = true;
                SessionManager.getInstance().smsRequest.phoneNum = phoneNum;
                startActivity(new Intent(PwdFlowActivity.this, LoginInputNumActivity.class));
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
