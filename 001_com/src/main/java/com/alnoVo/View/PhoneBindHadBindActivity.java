/*
 * Lets a user replace the phone number bound to the account. Two watched fields, the current bound
 * number and the new one, enable the bind button only while both are non-empty. A click checks the
 * inputs in a fixed order and asks for confirmation. Confirming, when a network is available,
 * stores the new number and the bind request type on AccountManager's shared smsRequest, then
 * reuses this activity's intent to open LoginInputNumActivity.
 */
package com.alnoVo.View;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.R;
import com.alnoVo.Utils.ActivityLifecycleUtils;
import com.alnoVo.Utils.LoginUtils;
import com.alnoVo.util.StringUtils;
import com.alnoVo.View.RegisterModule.AccountRegisterActivity;
import com.alnoVo.View.RegisterModule.RegisterBaseActivity;
import com.alnoVo.View.UserModule.LoginInputNumActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.account.AccountManager;
import com.alnoVo.proto.SmsProto.SMSCodeReqType;
import com.protocol.message.ConnectType;

public class PhoneBindHadBindActivity extends RegisterBaseActivity implements View.OnClickListener {

	EditText phoneInput;
	EditText oldPhoneInput;
	private RelativeLayout bindButton;
	Context context;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_guopan_register_bind_phone_num_had_bind);
		context = this;
		XxTopbar bar = (XxTopbar) findViewById(R.id.top_bar);
		bar.setTitle(R.string.view_guopan_logined_change_phone_num_changenum);
		bar.resetButtons();
		bar.setLeftButton(R.drawable.icon_back_selector, new BackClickListener(this));
		oldPhoneInput = (EditText) findViewById(R.id.input_old_phone);
		phoneInput = (EditText) findViewById(R.id.input_phone);
		bindButton = (RelativeLayout) findViewById(R.id.btn_bind);
		bindButton.setOnClickListener(this);

		// Both fields start empty, so the button starts disabled until NumberWatcher enables it.
		setBindEnabled(false);

		oldPhoneInput.addTextChangedListener(new NumberWatcher(this));

		phoneInput.addTextChangedListener(new NumberWatcher(this));
	}

	@SuppressWarnings("deprecation")
	private void setBindEnabled(boolean flag) {
		if (flag) {
			bindButton.setEnabled(true);
			bindButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_blue_corner_selector));
		} else {
			bindButton.setEnabled(false);
			bindButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_grey_corner_selector));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_bind:

			final String phoneNum = phoneInput.getText().toString().trim();
			// Checks run in order and only the first failure is shown: the old number must equal
			// LoginUtils.getBindPhone(), then the new one must be non-empty, must differ from the
			// bound number and must pass StringUtils.isPhoneNumber.
			if (!oldPhoneInput.getText().toString().trim().equals(LoginUtils.getBindPhone())) {

				showTip("当前绑定手机号有误，请重新填写!");
			} else if (phoneNum.equals("")) {
				showTip("手机号不能为空！");
			} else if (phoneNum.equals(LoginUtils.getBindPhone())) {
				showTip("新手机号不能与已绑定手机号重复");
			} else {
				if (StringUtils.isPhoneNumber(phoneNum)) {
					DialogHelper.showConfirmDialog(context, "确认手机号码", "我们将发送验证码短信到这个号码：\n" + phoneNum,
							new NextClickListener(this, phoneNum), null);

				} else {
					Toast.makeText(context, "新手机号格式有误", Toast.LENGTH_SHORT).show();
				}
			}

			break;
		}

	}

	@Override
	public void onBackPressed() {
		// When the "fromActivity" extra names AccountRegisterActivity, the system back key does
		// nothing. The top-bar back button still calls finish.
		if (getIntent().getExtras() != null
				&& AccountRegisterActivity.class.getName().equals(getIntent().getExtras().get("fromActivity"))) {
		} else {
			super.onBackPressed();
		}
	}

	static class BackClickListener implements View.OnClickListener {
		final PhoneBindHadBindActivity activity;

		BackClickListener(PhoneBindHadBindActivity activity) {
			this.activity = activity;
		}

		@Override
		public void onClick(View v) {
			activity.finish();
		}
	}

	/**
	 * Watches either number field; the same rule holds for both.
	 */
	static class NumberWatcher implements TextWatcher {
		final PhoneBindHadBindActivity activity;

		NumberWatcher(PhoneBindHadBindActivity activity) {
			this.activity = activity;
		}

		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		/**
		 * Checks both fields, not just this one, so typing order does not matter: enabled only when
		 * both trimmed fields are non-empty.
		 */
		public void afterTextChanged(Editable s) {
			if (activity.phoneInput.getText().toString().trim().length() > 0
					&& activity.oldPhoneInput.getText().toString().trim().length() > 0) {
				activity.setBindEnabled(true);
			} else {
				activity.setBindEnabled(false);
			}
		}
	}


	static class NextClickListener implements View.OnClickListener {
		final String phoneNum;
		final PhoneBindHadBindActivity activity;

		NextClickListener(PhoneBindHadBindActivity activity, String phoneNum) {
			this.activity = activity;
			this.phoneNum = phoneNum;
		}

		@Override
		public void onClick(View v) {
			// Every connection type other than EConnect_NoWeb counts as online.
			if (ActivityLifecycleUtils.getConnectType(activity.context) != ConnectType.EConnect_NoWeb) {

				// The new number reaches the next screen only through the shared smsRequest, not
				// through the intent, so it is set before startActivity.
				AccountManager.getInstance().smsRequest.phoneNum = phoneNum;
				AccountManager.getInstance().smsRequest.reqType = SMSCodeReqType.XXSMSCodeReqType_Bind;
				// Changes the class of this activity's own intent, so its extras, such as
				// fromActivity, carry over to the next screen.
				activity.getIntent().setClass(activity.context, LoginInputNumActivity.class);
				activity.startActivity(activity.getIntent());
			} else
				Toast.makeText(activity.context, "没有网络连接！", Toast.LENGTH_SHORT).show();
		}
	}
}
