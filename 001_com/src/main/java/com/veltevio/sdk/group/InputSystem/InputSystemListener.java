package com.veltevio.sdk.group.InputSystem;

import android.widget.EditText;

/**
 * Told when the user taps send; the field holds the text to send.
 */
public interface InputSystemListener {
	void onSend(EditText inputEditText);
}
