package com.alnoVo.View;

import android.os.Message;

import com.alnoVo.net.callback.ActionCallback;

class NewGameSearchActivity$2 implements ActionCallback {
	final NewGameSearchActivity activity;

	NewGameSearchActivity$2(NewGameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int action, Object action_data) {
		// Load-more results always go to message 103. Failures share 106 with the first search.
		activity.searching = false;
		Message.obtain(activity.handler, 103, action_data).sendToTarget();
	}

	@Override
	public void onNetworkError() {
		activity.searching = false;
		activity.handler.sendEmptyMessage(106);
	}

	@Override
	public void onFailure(int resultCode, Object action_data) {
		activity.searching = false;
		activity.handler.sendEmptyMessage(106);
	}

}
