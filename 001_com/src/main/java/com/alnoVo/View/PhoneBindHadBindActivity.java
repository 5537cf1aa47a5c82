package com.alnoVo.View;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.R;
import com.alnoVo.Utils.LoginUtils;
import com.alnoVo.util.StringUtils;
import com.alnoVo.View.RegisterModule.AccountRegisterActivity;
import com.alnoVo.View.RegisterModule.RegisterBaseActivity;
import com.alnoVo.Widget.XxTopbar;

/**
 * Changes an already bound phone number. The old number must be confirmed before a code is sent to
 * the new one.
 */
public class PhoneBindHadBindActivity extends RegisterBaseActivity implements View.OnClickListener {

	EditText phoneInput;
	EditText oldPhoneInput;
	private RelativeLayout bindButton;
	Context context;

	/**
	 * Lets the text watchers reach the private setBindEnabled.
	 */
	static void access$1100(PhoneBindHadBindActivity activity, boolean flag) {
		activity.setBindEnabled(flag);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.view_guopan_register_bind_phone_num_had_bind);
		context = this;
		XxTopbar bar = (XxTopbar) findViewById(R.id.top_bar);
		bar.setTitle(R.string.view_guopan_logined_change_phone_num_changenum);
		bar.resetButtons();
		bar.setLeftButton(R.drawable.icon_back_selector, new PhoneBindHadBindActivity$1(this));
		oldPhoneInput = (EditText) findViewById(R.id.input_old_phone);
		phoneInput = (EditText) findViewById(R.id.input_phone);
		bindButton = (RelativeLayout) findViewById(R.id.btn_bind);
		bindButton.setOnClickListener(this);

		// Disabled until both fields hold non-blank text.
		setBindEnabled(false);

		oldPhoneInput.addTextChangedListener(new PhoneBindHadBindActivity$2(this));

		phoneInput.addTextChangedListener(new PhoneBindHadBindActivity$3(this));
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
			// Checks run in order. The old number must match the bound one, and if getBindPhone
			// returns null this always fails. Then the new one must be non-empty, differ from the
			// bound one and be a valid phone number.
			if (!oldPhoneInput.getText().toString().trim().equals(LoginUtils.getBindPhone())) {

				showTip("当前绑定手机号有误，请重新填写!");
			} else if (phoneNum.equals("")) {
				showTip("手机号不能为空！");
			} else if (phoneNum.equals(LoginUtils.getBindPhone())) {
				showTip("新手机号不能与已绑定手机号重复");
			} else {
				if (StringUtils.isPhoneNumber(phoneNum)) {
					// Nothing is sent until the user confirms the dialog.
					DialogHelper.showConfirmDialog(context, "确认手机号码", "我们将发送验证码短信到这个号码：\n" + phoneNum,
							new PhoneBindHadBindActivity$4(this, phoneNum), null);

				} else {
					Toast.makeText(context, "新手机号格式有误", 0).show();
				}
			}

			break;
		}

	}

	@Override
	public void onBackPressed() {
		// Back is ignored when started from AccountRegisterActivity, and only the top bar button
		// leaves.
		if (getIntent().getExtras() != null
				&& AccountRegisterActivity.class.getName().equals(getIntent().getExtras().get("fromActivity"))) {
		} else {
			super.onBackPressed();
		}
	}
}
