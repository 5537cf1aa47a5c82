package com.alnoVo.View;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneBindHadBindActivity$2 implements TextWatcher {
	final PhoneBindHadBindActivity activity;

	PhoneBindHadBindActivity$2(PhoneBindHadBindActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Checks both fields, not just this one, so typing order does not matter.
	 */
	public void afterTextChanged(Editable s) {
		if (activity.phoneInput.getText().toString().trim().length() > 0
				&& activity.oldPhoneInput.getText().toString().trim().length() > 0) {
			PhoneBindHadBindActivity.access$1100(activity, true);
		} else {
			PhoneBindHadBindActivity.access$1100(activity, false);
		}
	}
}
