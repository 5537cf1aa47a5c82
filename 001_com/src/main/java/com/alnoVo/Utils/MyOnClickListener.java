package com.alnoVo.Utils;

import android.os.Handler;
import android.view.View;

/**
 * Hands each click to the screen's handler as a message whose what is the clicked view's id.
 */
public class MyOnClickListener implements View.OnClickListener {
	private Handler handler;

	public MyOnClickListener(Handler handler) {
		this.handler = handler;
	}

	@Override
	public void onClick(View v) {
		handler.sendEmptyMessage(v.getId());
	}
}
