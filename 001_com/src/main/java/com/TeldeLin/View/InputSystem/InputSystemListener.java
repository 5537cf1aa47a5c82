package com.TeldeLin.View.InputSystem;

import android.widget.EditText;

/**
 * Told when the user taps send (the field holds the text to send) and when the field turns empty
 * or stops being empty.
 */
public interface InputSystemListener {
	void onSend(EditText inputEditText);

	void onInputEmptyChanged(boolean isEmpty);
}
