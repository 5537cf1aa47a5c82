/*
 * Reports vertical size changes of this relative layout to one listener as shrink or restore
 * events, reading the orientation from the group manager's screen info on each change.
 */
package com.veltevio.sdk.group.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.veltevio.sdk.group.manager.GroupManager;
import com.alnoVo.DanMuKu.Main.ScreenInfo;

public class ResizeLayout extends RelativeLayout {

	/**
	 * Null until setSizeChangeListener is called, and events are dropped while it is null.
	 */
	SizeChangeListener sizeChangeListener;

	public ResizeLayout(Context context) {
		super(context);
	}

	@SuppressLint("NewApi")
	public ResizeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public ResizeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);

		ScreenInfo info = GroupManager.getInstance().getScreenManager().getScreenInfo();

		// only height changes while the screen is in portrait are reported
		if (w == oldw && info.width < info.height)
			if (h < oldh) {
				if (sizeChangeListener != null)
					sizeChangeListener.onSizeShrink();
			} else {
				if (sizeChangeListener != null)
					sizeChangeListener.onSizeRestore();
			}

	}

	public void setSizeChangeListener(SizeChangeListener sizeChangeListener) {
		this.sizeChangeListener = sizeChangeListener;
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
	}
}
