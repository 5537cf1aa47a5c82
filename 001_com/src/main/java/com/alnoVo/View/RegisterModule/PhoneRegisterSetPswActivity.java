/*
 * Validates the typed password and, if it passes, shows the loading view and submits registration
 * with the mobile number held in AccountManager's registerInfo; the back key is swallowed.
 */
package com.alnoVo.View.RegisterModule;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.alnoVo.R;
import com.alnoVo.Utils.PasswordValidator;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.account.AccountManager;

public class PhoneRegisterSetPswActivity extends RegisterBaseActivity {
    View loadingView;
    EditText passwordEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_phone_register_setpsw);
        loadingView = findViewById(R.id.view_loading);
        passwordEdit = (EditText) findViewById(R.id.view_phone_register_setpsw_edit);
    }

    public void nextinput(View v) {
        // While the inherited isLoading flag is true, taps return at once.
        if (isLoading == true)
            return;
        // Trimming first makes an entry of only spaces count as empty.
        String pwd = passwordEdit.getText().toString().trim();
        if (pwd.equals("")) {
            ToastUtil.show(this, "密码不能为空");
        } else {
            if (!PasswordValidator.isValid(pwd)) {
                ToastUtil.show(this, "密码不合法");
            } else {
                showLoading(this);
                // registerInfo must already have been set by an earlier step, or reading mobile
                // from it fails.
                AccountManager.getInstance().register(this, null, pwd, AccountManager.getInstance().registerInfo.mobile);
            }
        }
    }

    /**
     * Back returns false without calling super, which skips the default back handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            return false;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
