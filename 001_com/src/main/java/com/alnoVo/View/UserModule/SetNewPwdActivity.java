/*
 * Final step of a password reset. It takes the phone number and verification code passed in the
 * intent, validates the two password fields, and calls UserApi.resetPassword with resultHandler.
 * On code 0 it logs the user out and finishes any PwdFlowActivity, ResetPwdActivity or
 * MyDetailActivity still held in a static instance field, then closes itself. Other codes show an
 * inline warning, trigger token handling, or return to MainActivity.
 */
package com.alnoVo.View.UserModule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.veltevio.user.model.LoginListener;
import com.veltevio.user.model.UserManager;
import com.alnoVo.R;
import com.alnoVo.View.MainActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.account.UserApi;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.support.LoginUtil;
import com.alnoVo.tools.KeyboardUtil;
import com.alnoVo.tools.StringValidator;

public class SetNewPwdActivity extends BaseActivity {

    private Activity activity;
    private Context context;
    private String phoneNumber;
    private String verifyCode;
    private TextView warningText;
    private RelativeLayout warningLayout;
    private EditText passwordEdit;
    private EditText confirmPasswordEdit;
    private View loadingView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_guopan_reset_psw_white);
        activity = this;
        // Both values are read as Strings from the extras keys phonenum and code. If either is
        // missing, the screen is closed.
        phoneNumber = (String) this.getIntent().getExtras().get("phonenum");
        verifyCode = (String) this.getIntent().getExtras().get("code");
        if (phoneNumber == null || verifyCode == null) {
            this.finish();
        }
        context = this;
        passwordEdit = (EditText) findViewById(R.id.reset_psw_view_edit1);
        confirmPasswordEdit = (EditText) findViewById(R.id.reset_psw_view_edit2);
        warningLayout = ((RelativeLayout) findViewById(R.id.resetpsw_view_warning_view));
        warningText = (TextView) findViewById(R.id.resetpsw_view_warning_text);
        loadingView = findViewById(R.id.loading);
        XxTopbar topBar = (XxTopbar) findViewById(R.id.top_bar);
        topBar.setTitle(R.string.view_guopan_reset_psw_resetpsd);
        topBar.setLeftButton(R.drawable.icon_back_selector, new View.OnClickListener() {
            public void onClick(View v) {
                SetNewPwdActivity.this.finish();
            }
        });
        topBar.setRightText(R.string.view_guopan_reset_psw_summit, new View.OnClickListener() {
            public void onClick(View v) {
                nextinput();
            }
        });
        registerUserListener();
    }

    private void registerUserListener() {
        UserManager.getInstance().addLoginListener(userListener);
    }

    Handler resultHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Hiding the loading view before the switch ends the wait state for every result code.
            loadingView.setVisibility(View.GONE);
            switch (msg.what) {
                case 0:
                    Toast.makeText(context, context.getResources().getString(R.string.xx_change_pwd_success), Toast.LENGTH_LONG).show();
                    // Logs out before closing the other screens. The PwdFlowActivity and
                    // ResetPwdActivity instances are nulled here, while MyDetailActivity clears
                    // its own in onDestroy.
                    LoginUtil.logoutWithTip(true);
                    if (PwdFlowActivity.instance != null) {
                        PwdFlowActivity.instance.finish();
                        PwdFlowActivity.instance = null;
                    }
                    if (MyDetailActivity.instance != null) {
                        MyDetailActivity.instance.finish();
                    }
                    if (ResetPwdActivity.instance != null) {
                        ResetPwdActivity.instance.finish();
                        ResetPwdActivity.instance = null;
                    }
                    KeyboardUtil.hideKeyboard(activity);
                    SetNewPwdActivity.this.finish();
                    break;
                // Codes 3 and 6 keep the user on this screen with a warning, so the form can be
                // resubmitted.
                case 3:
                    warningLayout.setVisibility(View.VISIBLE);
                    warningText.setText("设置密码失败");
                    break;
                case 1004:
                case 1032:
                    UserApi.handleTokenExpired(SetNewPwdActivity.this);
                    break;
                case 6:
                    warningLayout.setVisibility(View.VISIBLE);
                    warningText.setText("网络连接出错");
                    break;
                // Any code not listed shows the network-error toast, opens MainActivity and leaves
                // the flow.
                default:
                    Toast.makeText(context, getResources().getString(R.string.net_error), Toast.LENGTH_LONG).show();
                    Intent intent = new Intent(context, MainActivity.class);
                    startActivity(intent);
                    SetNewPwdActivity.this.finish();
                    break;
            }
        }
    };

    private LoginListener userListener = new LoginListener() {
        @Override
        public void onLoginStateChanged(int state) {
            if (state == 2) {
                finish();
            }
        }
    };

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        KeyboardUtil.hideKeyboard(this);
        return super.onTouchEvent(event);
    }

    /**
     * Checks run in a fixed order and the first failure sets the warning: empty, longer than 16,
     * shorter than 6, StringValidator.isValidPassword, then equality. For example, abc12 entered
     * twice fails at length 5 with the too-short message. Two different 8-character entries reach
     * the equality check only if the validator accepts both.
     */
    public void nextinput() {
        String password = passwordEdit.getText().toString();
        String password2 = confirmPasswordEdit.getText().toString();
        if (password.equals("") || password2.equals("") || password == null || password2 == null) {
            warningLayout.setVisibility(View.VISIBLE);
            warningText.setText("密码不能为空");
        } else if (password.length() > 16
                || password2.length() > 16) {
            warningLayout.setVisibility(View.VISIBLE);
            warningText.setText("密码长度过长");
        } else if (password.length() < 6
                || password2.length() < 6) {
            warningLayout.setVisibility(View.VISIBLE);
            warningText.setText("密码长度不够6位");
        } else if (!StringValidator.isValidPassword(password)
                || !StringValidator.isValidPassword(password2)) {
            warningLayout.setVisibility(View.VISIBLE);
            warningText.setText("密码格式不正确");
        } else if (!password.equals(password2)) {
            warningLayout.setVisibility(View.VISIBLE);
            warningText.setText("密码输入不一致");
        } else {
            // The warning layout is not hidden on submit, so an earlier message stays visible
            // during the request.
            loadingView.setVisibility(View.VISIBLE);
            UserApi.resetPassword(context, phoneNumber, verifyCode, password, resultHandler);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        UserManager.getInstance().removeLoginListener(userListener);
    }
}
