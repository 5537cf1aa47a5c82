package com.xxlib.utils.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for a field.
 */
public class InputMethodUtils {

	public static void showSoftInput(Context context, View view) {
		view.requestFocus();
		manager(context).showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
	}

	/** Starts the keyboard's input for view anew and shows it. */
	public static void reopenSoftInput(Context context, View view) {
		manager(context).restartInput(view);
		showSoftInput(context, view);
	}

	/** true when the keyboard was up and is now hidden. */
	public static boolean hideSoftInput(Context context, View view) {
		return manager(context).hideSoftInputFromWindow(view.getWindowToken(), 0);
	}

	/** Whether the keyboard is taking input for view. */
	public static boolean isSoftInputActive(Context context, View view) {
		return manager(context).isActive(view);
	}

	private static InputMethodManager manager(Context context) {
		return (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
	}
}
