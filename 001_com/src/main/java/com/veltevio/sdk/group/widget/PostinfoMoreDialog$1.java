package com.veltevio.sdk.group.widget;

import android.view.MotionEvent;
import android.view.View;

/**
 * Hides the menu on any touch and returns false, so the touch is not consumed and is still handled
 * elsewhere.
 */
class PostinfoMoreDialog$1 implements View.OnTouchListener {

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		dialog.rootView.setVisibility(View.GONE);
		return false;
	}
	final PostinfoMoreDialog dialog;
	
	PostinfoMoreDialog$1(PostinfoMoreDialog pm) {
		dialog = pm;
	}
}
