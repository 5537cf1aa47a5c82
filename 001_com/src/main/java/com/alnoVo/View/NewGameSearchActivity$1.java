package com.alnoVo.View;

import android.os.Message;

import com.alnoVo.net.callback.ActionCallback;

class NewGameSearchActivity$1 implements ActionCallback {
	final NewGameSearchActivity activity;

	NewGameSearchActivity$1(NewGameSearchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(int action, Object action_data) {
		activity.searching = false;
		// searching is cleared before any message is posted. Action 105 goes to message 102,
		// anything else to 101, and errors and failures post 106.
		if (action == 105) {
			Message.obtain(activity.handler, 102, action_data).sendToTarget();
		} else {
			Message.obtain(activity.handler, 101, action_data).sendToTarget();
		}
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
