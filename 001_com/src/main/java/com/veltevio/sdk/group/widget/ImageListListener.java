package com.veltevio.sdk.group.widget;

/**
 * Told when the user removes the picture at position from a picture list.
 */
public interface ImageListListener {
	void onItemRemoved(int position);
}
