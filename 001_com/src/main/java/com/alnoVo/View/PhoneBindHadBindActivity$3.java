package com.alnoVo.View;

import android.text.Editable;
import android.text.TextWatcher;

class PhoneBindHadBindActivity$3 implements TextWatcher {
	final PhoneBindHadBindActivity activity;

	PhoneBindHadBindActivity$3(PhoneBindHadBindActivity activity) {
		this.activity = activity;
	}

	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	/**
	 * Same rule as the watcher on the old number: enabled only when both trimmed fields are
	 * non-empty.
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
