package com.veltevio.sdk.group.widget;

/**
 * Told by ResizeLayout when its height shrinks (the soft keyboard came up) or grows back.
 */
public interface SizeChangeListener {
	void onSizeShrink();

	void onSizeRestore();
}
