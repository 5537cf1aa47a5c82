package com.alnoVo.Utils.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a field.
 */
public class KeyboardUtils {

	public static void showKeyboard(Context context, View view) {
		view.requestFocus();
		manager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** true when the keyboard was up and is now hidden. */
	public static boolean hideKeyboard(Context context, View view) {
		return manager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	private static InputMethodManager manager(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
