/*
 * Builds a two-button prompt whose title, message and button labels come from the constructor. The
 * texts are copied into the views once, during construction. Either button first dismisses the
 * dialog through DanMuKuDialogHelper, then runs its callback if one was given.
 */
package com.alnoVo.DanMuKu.View;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alnoVo.DanMuKu.Main.DanMuKuDialogHelper;
import com.alnoVo.R;

public class CommonDialog extends LinearLayout {

	Context context;
	public String titleText;
	private TextView titleView;
	public String contentText;
	private TextView contentView;
	public String negativeText;
	private TextView negativeButton;
	public String positiveText;
	private TextView positiveButton;
	public boolean hideNegativeButton = false;
	public View.OnClickListener negativeListener;
	public View.OnClickListener positiveListener;

	public CommonDialog(Context context, String titleText, String contentText, String negativeText, String positiveText,
			View.OnClickListener negativeListener, View.OnClickListener positiveListener, boolean hideNegativeButton) {
		super(context);
		this.titleText = titleText;
		this.contentText = contentText;
		this.negativeText = negativeText;
		this.positiveText = positiveText;
		this.hideNegativeButton = hideNegativeButton;
		this.context = context;
		this.negativeListener = negativeListener;
		this.positiveListener = positiveListener;
		// Inflation comes first; bindViews and bindListeners both look up children of this layout.
		LayoutInflater.from(this.context).inflate(R.layout.view_danmuku_guild_dialog, this);
		bindViews();
		bindListeners();
	}

	@SuppressLint("NewApi")
	public CommonDialog(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private void bindViews() {
		positiveButton = (TextView) findViewById(R.id.positive);
		negativeButton = (TextView) findViewById(R.id.negative);
		contentView = (TextView) findViewById(R.id.et_message);
		titleView = (TextView) findViewById(R.id.tv_title);

		positiveButton.setText(positiveText);
		negativeButton.setText(negativeText);
		contentView.setText(contentText);
		titleView.setText(titleText);

		// The negative button is hidden with GONE rather than INVISIBLE, so it takes no space in
		// the layout.
		if (hideNegativeButton) {
			negativeButton.setVisibility(GONE);
		}

	}

	private void bindListeners() {
		positiveButton.setOnClickListener(clickListener);
		negativeButton.setOnClickListener(clickListener);
	}

	private void close() {
		DanMuKuDialogHelper.closeDialog(context);
	}

	/**
	 * The dialog is dismissed before the callback runs, so a callback that opens another view
	 * finds this one already gone. A null listener just closes the dialog.
	 */
	private View.OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			DanMuKuDialogHelper.dismissCommonDialog(context);
			switch (v.getId()) {
			case R.id.positive:
				if (positiveListener != null) {
					positiveListener.onClick(v);
				}
				break;
			case R.id.negative:
				if (negativeListener != null) {
					negativeListener.onClick(v);
				}
				break;
			}

		}
	};

	/**
	 * Back closes through closeDialog and calls neither listener.
	 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			close();
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	/**
	 * The setters below only change the fields. The displayed text was set in bindViews, so later
	 * calls do not change what is on screen.
	 */
	public void setmTitleText(String mTitleText) {
		this.titleText = mTitleText;
	}

	public void setmContentText(String mContentText) {
		this.contentText = mContentText;
	}

	public void setmNegativeText(String mNegativeText) {
		this.negativeText = mNegativeText;
	}

	public void setmPositiveText(String mPositiveText) {
		this.positiveText = mPositiveText;
	}

	/**
	 * Replaces only the negative callback; the positive one stays as passed to the constructor.
	 */
	public void setmListener(View.OnClickListener mListener) {
		this.negativeListener = mListener;
	}

}
