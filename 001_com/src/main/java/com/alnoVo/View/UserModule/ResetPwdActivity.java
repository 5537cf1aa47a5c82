package com.alnoVo.View.UserModule;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.LoginUtils;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.account.SessionManager;
import com.alnoVo.util.StringUtils;

/**
 * 修改密码（已登录）：向绑定的手机号发验证码，下一步填写验证码，再设新密码；SetNewPwdActivity 完成后关闭本界面。
 */
public class ResetPwdActivity extends BaseActivity {
    public static ResetPwdActivity instance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        instance = this;
        setContentView(R.layout.activity_phone_bind);
        XxTopbar topBar = (XxTopbar) findViewById(R.id.top_bar);
        topBar.setTitle("修改密码");
        topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        final String phone = LoginUtils.getBindPhone();
        TextView phoneText = (TextView) findViewById(R.id.text_bind_phone);
        TextView nextButton = (TextView) findViewById(R.id.btn_change_phone);
        nextButton.setText("获取验证码");
        if (TextUtils.isEmpty(phone)) {
            phoneText.setText("请先绑定手机号，再通过短信验证码修改密码");
            nextButton.setVisibility(View.GONE);
            return;
        }
        phoneText.setText("验证码将发送到绑定的手机：" + StringUtils.maskPhoneNumber(phone));
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SessionManager.getInstance().isRegisterMode = false;
                SessionManager.getInstance().isForgetPwd = true;
                SessionManager.getInstance().smsRequest.phoneNum = phone;
                startActivity(new Intent(ResetPwdActivity.this, LoginInputNumActivity.class));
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
