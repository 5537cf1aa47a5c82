/*
 * Builds a two-button dialog from a DialogConfig: a title, an optional message, and left
 * (negative) and right (positive) buttons. The left button and its divider are hidden when
 * showNegativeButton is false. Each button dismisses the dialog first when dismissOnClick is set,
 * then calls its listener. Key events are all swallowed when the dialog is not cancelable, and
 * Back dismisses it otherwise. The window is 300 dp wide with a dim of 0.5 behind it, and
 * autoDismiss closes the dialog right after it is created.
 */
package com.alnoVo.module.float_view.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.dialog.DialogListener.DialogConfig;
import com.alnoVo.dialog2.BaseDialog;
import com.alnoVo.util.ScreenUtils;

public class TwoButtonFloatDialog extends BaseDialog {

  private ViewGroup contentLayout;
  private TextView leftButton, rightButton, contentText;

  private View rootView;

  public TwoButtonFloatDialog(Context context, DialogConfig config) {
    super(context, config);

    LayoutInflater inflater = LayoutInflater.from(context);
    inflater.inflate(R.layout.dialog_base_twobutton_float, this);
    initViews(context);
  }

  private void initViews(Context context) {
    rootView = findViewById(R.id.root);
    leftButton = (TextView) findViewById(R.id.button_left);
    rightButton = (TextView) findViewById(R.id.button_right);
    contentLayout = (ViewGroup) findViewById(R.id.layout_content);

    contentText = (TextView) rootView.findViewById(R.id.content);

    // An empty or null title falls back to the R.string.tips string.
    if (!TextUtils.isEmpty(((DialogConfig) mConfig).title)) {
      ((TextView) rootView.findViewById(R.id.title)).setText(((DialogConfig) mConfig).title);
    } else {
      ((TextView) rootView.findViewById(R.id.title)).setText(R.string.tips);
    }

    if (TextUtils.isEmpty(((DialogConfig) mConfig).message)) {
      contentText.setVisibility(View.GONE);
    } else {
      contentText.setText(((DialogConfig) mConfig).message);
      // The link movement method makes links in the message text respond to taps.
      contentText.setMovementMethod(LinkMovementMethod.getInstance());
    }

    if (!((DialogConfig) mConfig).showNegativeButton) {
      leftButton.setVisibility(View.GONE);
      findViewById(R.id.dialog_divider_two).setVisibility(View.GONE);

      // With only one button left, the right button takes the background that covers the whole
      // bottom edge.
      rightButton.setBackgroundResource(R.drawable.bg_dialog_bottom_whole_btn);
    } else {
      leftButton.setVisibility(View.VISIBLE);
    }

    // Both labels are set even when the left button is hidden.
    leftButton.setText(((DialogConfig) mConfig).negativeText);
    rightButton.setText(((DialogConfig) mConfig).positiveText);

    leftButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        // The dialog is dismissed before the listener runs, so a listener that opens a new dialog
        // does so after this one has closed.
        if (((DialogConfig) mConfig).dismissOnClick) {
          dismissDialog();
        }
        if (((DialogConfig) mConfig).negativeListener != null) {
          ((DialogConfig) mConfig).negativeListener.onClick(v);
        }
      }
    });

    rightButton.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (((DialogConfig) mConfig).dismissOnClick) {
          dismissDialog();
        }
        if (((DialogConfig) mConfig).positiveListener != null) {
          ((DialogConfig) mConfig).positiveListener.onClick(v);
        }
      }
    });
  }

  public void dismissDialog() {
    dismiss();
  }

  @Override
  public boolean dispatchKeyEvent(KeyEvent event) {
    // A non-cancelable dialog consumes every key event, including Back, so no key can close it or
    // reach the views.
    if (!((DialogConfig) mConfig).cancelable) {
      return true;
    } else if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
	    && event.getAction() == KeyEvent.ACTION_DOWN) {
      dismissDialog();
      return true;
    } else {
      return super.dispatchKeyEvent(event);
    }
  }

  @Override
  public void onShow() {
  }

  @Override
  public void onHide() {
    // The dismiss listener, if one is set, is called whatever isShowing returns.
    if (isShowing()) {
      if (((DialogConfig) mConfig).dismissListener != null) {
        ((DialogConfig) mConfig).dismissListener.onDismiss();
      }
    } else {
      if (((DialogConfig) mConfig).dismissListener != null) {
        ((DialogConfig) mConfig).dismissListener.onDismiss();
      }
    }
  }

  @Override
  public void setWindowAttributes() {
    super.setWindowAttributes();

    // The width is fixed at 300 dp on top of the base window attributes.
    mWindowParams.width = ScreenUtils.dpToPx(getContext(), 300);

    // A dim of 0.5 only takes effect together with FLAG_DIM_BEHIND, which the next line adds.
    mWindowParams.dimAmount = 0.5f;
    mWindowParams.flags = mWindowParams.flags + WindowManager.LayoutParams.FLAG_DIM_BEHIND;
  }

  @Override
  protected void onAfterCreate() {
    super.onAfterCreate();
    // With autoDismiss set, the dialog closes as soon as it has been created.
    if (((DialogConfig) mConfig).autoDismiss) {
      dismissDialog();
    }
  }

}
