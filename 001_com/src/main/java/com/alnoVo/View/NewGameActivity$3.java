package com.alnoVo.View;

import android.view.View;

class NewGameActivity$3 implements View.OnClickListener {

	final NewGameActivity activity;

	NewGameActivity$3(NewGameActivity activity) {
		this.activity = activity;
	}

	/**
	 * The top bar back button closes the screen.
	 */
	public void onClick(View v) {
		activity.finish();
	}

}
