package com.alnoVo.DialogView;

import android.os.Bundle;
import android.view.View;

/** Forced update dialog: like the optional one, but without "later" and back does not close it. */
public class EnforceUpdateWindowActivity extends UpdateWindowActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setFinishOnTouchOutside(false);
		this.laterView.setVisibility(View.GONE);
	}

	@Override
	public void onBackPressed() {
	}
}
