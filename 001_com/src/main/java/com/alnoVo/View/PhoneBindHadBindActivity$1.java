package com.alnoVo.View;

import android.view.View;

class PhoneBindHadBindActivity$1 implements View.OnClickListener {
	final PhoneBindHadBindActivity activity;

	PhoneBindHadBindActivity$1(PhoneBindHadBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Finishes directly, so it still works when onBackPressed is blocked.
		activity.finish();
	}
}
