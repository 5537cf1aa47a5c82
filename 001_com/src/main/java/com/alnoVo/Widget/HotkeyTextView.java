/*
 * Styles hotkey labels by cycling through seven text colors and matching backgrounds. The cycle
 * uses one static index shared by every instance, and each styling call takes the current pair,
 * then advances, wrapping to the first pair after the last.
 */
package com.alnoVo.Widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.View.xxApplication;

/**
 * 热键快捷按钮，依次轮换文字颜色与背景
 */
public class HotkeyTextView extends TextView {
	
	/**
	 * Parallel to BACKGROUNDS: one index picks a text color and its background, so both arrays
	 * must keep the same length.
	 */
	public static final int[] TEXT_COLORS = { 0xFFFF3D3D, 0xFF3991FF,
			0xFF58BD53, 0xFF939393, 0xFFFFA930, 0xFFCE57E5, 0xFF49D7FF  };

	public static final int[] BACKGROUNDS = { R.drawable.hotkey_red,
			R.drawable.hotkey_blue, R.drawable.hotkey_green,
			R.drawable.hotkey_gray, R.drawable.hotkey_orange,
			R.drawable.hotkey_purple, R.drawable.hotkey_lightblue };

	private static int colorIndex = 0;
	
	Context context;

	public HotkeyTextView(Context context) {
		super(context);
		this.context = context;
	}

	public HotkeyTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	public HotkeyTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
	}

	public void setHotkey(String keyname) {
		// The wrap happens before use rather than after, so the index may sit at the array length
		// between calls.
		if (colorIndex >= TEXT_COLORS.length) {
			colorIndex = 0;
		}
		setText(keyname);
		setTextColor(TEXT_COLORS[colorIndex]);
		setBackgroundResource(BACKGROUNDS[colorIndex]);
		// Measuring with two zero specs (UNSPECIFIED) gives the natural size of the new text. That
		// size sets negative margins of a quarter of it plus 5 dp per side; e.g. width 80 px at
		// density 2 gives -20 + 10 = -10 px left and right. The existing layout params must be
		// FrameLayout params.
		measure(0, 0);
		int viewWidth = getMeasuredWidth();
		int viewHeight = getMeasuredHeight();
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
		params.setMargins((int) (-viewWidth / 4 + 5 * xxApplication.density),
				(int) (-viewHeight / 4 + 5 * xxApplication.density),
				(int) (-viewWidth / 4 + 5 * xxApplication.density),
				(int) (-viewHeight / 4 + 5 * xxApplication.density));
		requestLayout();
		colorIndex++;
	}

	public static void resetColorIndex() {
		colorIndex = 0;
	}

	public void applyNextStyle() {
		if (colorIndex >= TEXT_COLORS.length) {
			colorIndex = 0;
		}
		setTextColor(TEXT_COLORS[colorIndex]);
		setBackgroundResource(BACKGROUNDS[colorIndex]);
		colorIndex++;
	}
}
