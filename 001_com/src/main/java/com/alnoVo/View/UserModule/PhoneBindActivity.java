package com.alnoVo.View.UserModule;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.Utils.LoginUtils;
import com.alnoVo.View.PhoneBindHadBindActivity;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.util.StringUtils;

/**
 * 已绑定手机：显示当前绑定的手机号（中间打码），可更换手机号。
 */
public class PhoneBindActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_bind);
        XxTopbar topBar = (XxTopbar) findViewById(R.id.top_bar);
        topBar.setTitle("绑定手机");
        topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        String phone = LoginUtils.getBindPhone();
        ((TextView) findViewById(R.id.text_bind_phone)).setText(phone == null ? "" : StringUtils.maskPhoneNumber(phone));
        findViewById(R.id.btn_change_phone).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PhoneBindActivity.this, PhoneBindHadBindActivity.class));
                finish();
            }
        });
    }
}
