package com.alnoVo.View;

import android.view.View;

class MoreAssistActivity$1 implements View.OnClickListener {
	final MoreAssistActivity activity;
	
	MoreAssistActivity$1(MoreAssistActivity activity) {
		this.activity = activity;
	}

	/**
	 * The back button in the top bar closes the screen.
	 */
	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
