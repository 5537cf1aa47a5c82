package com.veltevio.sdk.group.widget;

import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

/**
 * A tappable part of a comment line: a tap goes to the listener with the text view. The text keeps
 * the colour spans set beside it; underline: whether the part is underlined.
 */
public class ClickSpan extends ClickableSpan {

	private final TextView textView;
	private final View.OnClickListener listener;
	private final boolean underline;

	public ClickSpan(TextView textView, View.OnClickListener listener, boolean underline) {
		this.textView = textView;
		this.listener = listener;
		this.underline = underline;
	}

	@Override
	public void onClick(View widget) {
		listener.onClick(textView);
	}

	@Override
	public void updateDrawState(TextPaint ds) {
		ds.setUnderlineText(underline);
	}
}
