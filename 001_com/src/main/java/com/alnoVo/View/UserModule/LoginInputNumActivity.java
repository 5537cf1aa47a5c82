package com.alnoVo.View.UserModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.RegisterModule.PhoneRegisterSetPswActivity;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.account.SessionManager;
import com.alnoVo.account.UserApi;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;

/**
 * 填写短信验证码：验证码发到会话里的手机号；注册时下一步设密码，找回密码时下一步设新密码，否则绑定该手机号。
 */
public class LoginInputNumActivity extends BaseActivity {

    private String phoneNum;
    private EditText codeInput;
    private TextView errorText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_sms_code);
        XxTopbar topBar = (XxTopbar) findViewById(R.id.top_bar);
        topBar.setTitle("输入验证码");
        topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        phoneNum = SessionManager.getInstance().smsRequest.phoneNum;
        ((TextView) findViewById(R.id.text_phone)).setText("验证码将发送到：" + phoneNum);
        codeInput = (EditText) findViewById(R.id.input_code);
        errorText = (TextView) findViewById(R.id.txt_error);
        findViewById(R.id.btn_send_code).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendCode();
            }
        });
        findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                next();
            }
        });
        sendCode();
    }

    private void sendCode() {
        UserApi.sendSmsCode(phoneNum, new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                ToastUtil.show("验证码已发送");
            }

            @Override
            public void onFailure(RequestResult result) {
                showError(result, "验证码发送失败");
            }
        });
    }

    private void next() {
        final String code = codeInput.getText().toString().trim();
        if (code.equals("")) {
            errorText.setText("验证码不能为空");
            errorText.setVisibility(View.VISIBLE);
            return;
        }
        errorText.setVisibility(View.GONE);
        showLoadingDialog();
        RequestCallback callback = new RequestCallback() {
            @Override
            public void onSuccess(RequestResult result) {
                dismissLoadingDialog();
                SessionManager session = SessionManager.getInstance();
                // The mode is used up here, so a later bind or reset starts clean.
                if (session.isRegisterMode) {
                    session.isRegisterMode = false;
                    startActivity(new Intent(LoginInputNumActivity.this, PhoneRegisterSetPswActivity.class));
                } else if (session.isForgetPwd) {
                    session.isForgetPwd = false;
                    startActivity(new Intent(LoginInputNumActivity.this, SetNewPwdActivity.class)
                            .putExtra("phonenum", phoneNum).putExtra("code", code));
                } else {
                    ToastUtil.show("绑定成功");
                }
                finish();
            }

            @Override
            public void onFailure(RequestResult result) {
                dismissLoadingDialog();
                showError(result, "验证失败");
            }
        };
        SessionManager session = SessionManager.getInstance();
        if (session.isRegisterMode || session.isForgetPwd) {
            UserApi.checkSmsCode(phoneNum, code, callback);
        } else {
            UserApi.bindPhone(this, phoneNum, code, callback);
        }
    }

    private void showError(RequestResult result, String fallback) {
        String reason = result.data instanceof String ? (String) result.data : null;
        errorText.setText(TextUtils.isEmpty(reason) ? fallback : reason);
        errorText.setVisibility(View.VISIBLE);
    }
}
