package com.alnoVo.View;

import android.view.View;

class NewGameActivity$4 implements View.OnClickListener {
	final NewGameActivity activity;
	
	NewGameActivity$4(NewGameActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Retries from the empty view only while idle, as a first load so that success replaces
		// the list.
		if (activity.loadMode == 100) {
			activity.loadMode = 103;
			activity.progressBar.setVisibility(View.VISIBLE);
			activity.emptyLayout.setVisibility(View.GONE);
			activity.requestList();
		}
	}
}
