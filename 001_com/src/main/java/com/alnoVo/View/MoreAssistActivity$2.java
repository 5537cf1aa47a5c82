package com.alnoVo.View;

import android.view.View;

import com.alnoVo.Utils.ShareUtils;

class MoreAssistActivity$2 implements View.OnClickListener {
	final MoreAssistActivity activity;
	
	MoreAssistActivity$2(MoreAssistActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Uses the outer activity field, which onCreate assigns before this listener is installed.
		ShareUtils.share(activity.activity);
	}
}
