package com.alnoVo.Widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alnoVo.R;

/**
 * Page title bar: a left button (back by default), a centred title and a right button that
 * shows either text or an icon.
 */
public class XxTopbar extends RelativeLayout {

    private static final int DEFAULT_BG = Color.parseColor("#01a8ff");

    private ImageView leftButton;
    private TextView titleView;
    private TextView rightText;
    private ImageView rightIcon;
    /** rightText or rightIcon, whichever was set last; null while the right side is empty. */
    private View rightView;

    private final OnClickListener backListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            if (getContext() instanceof Activity) {
                ((Activity) getContext()).finish();
            }
        }
    };

    public XxTopbar(Context context) {
        this(context, null);
    }

    public XxTopbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        int pad = dp(12);
        setMinimumHeight(dp(48));

        leftButton = new ImageView(context);
        leftButton.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        leftButton.setPadding(pad, 0, pad, 0);
        leftButton.setImageResource(R.drawable.icon_back_selector);
        leftButton.setOnClickListener(backListener);
        leftButton.setId(R.id.xx_widget_topbar_left);
        LayoutParams leftParams = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        leftParams.addRule(ALIGN_PARENT_LEFT);
        leftParams.addRule(CENTER_VERTICAL);
        addView(leftButton, leftParams);

        rightText = new TextView(context);
        rightText.setGravity(Gravity.CENTER);
        rightText.setPadding(pad, 0, pad, 0);
        rightText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        rightText.setVisibility(GONE);
        rightText.setId(R.id.xx_widget_topbar_right);
        LayoutParams rightTextParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        rightTextParams.addRule(ALIGN_PARENT_RIGHT);
        rightTextParams.addRule(CENTER_VERTICAL);
        addView(rightText, rightTextParams);

        rightIcon = new ImageView(context);
        rightIcon.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        rightIcon.setPadding(pad, 0, pad, 0);
        rightIcon.setVisibility(GONE);
        LayoutParams rightIconParams = new LayoutParams(dp(48), LayoutParams.MATCH_PARENT);
        rightIconParams.addRule(ALIGN_PARENT_RIGHT);
        rightIconParams.addRule(CENTER_VERTICAL);
        addView(rightIcon, rightIconParams);

        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine(true);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        titleParams.addRule(CENTER_IN_PARENT);
        titleParams.leftMargin = dp(56);
        titleParams.rightMargin = dp(56);
        addView(titleView, titleParams);

        if (getBackground() == null) {
            applyDefaultStyle();
        } else {
            setTextColors(Color.WHITE);
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public void setLeftButton(int iconRes, OnClickListener listener) {
        leftButton.setImageResource(iconRes);
        leftButton.setOnClickListener(listener);
        leftButton.setVisibility(VISIBLE);
    }

    public void showLeftButton() {
        leftButton.setVisibility(VISIBLE);
    }

    /** A right button with an icon. */
    public void setRightButton(int iconRes, OnClickListener listener) {
        rightIcon.setImageResource(iconRes);
        rightIcon.setOnClickListener(listener);
        useRight(rightIcon);
    }

    public void setRightText(CharSequence text, OnClickListener listener) {
        rightText.setText(text);
        rightText.setOnClickListener(listener);
        useRight(rightText);
    }

    public void setRightText(int resId, OnClickListener listener) {
        setRightText(getContext().getString(resId), listener);
    }

    public void showRightButton() {
        if (rightView != null) {
            rightView.setVisibility(VISIBLE);
        }
    }

    public void hideRightButton() {
        rightText.setVisibility(GONE);
        rightIcon.setVisibility(GONE);
    }

    /** Shows the left button and the right one, if any was set. */
    public void showButtons() {
        showLeftButton();
        showRightButton();
    }

    /** Back to the default buttons: the back button on the left, nothing on the right. */
    public void resetButtons() {
        leftButton.setImageResource(R.drawable.icon_back_selector);
        leftButton.setOnClickListener(backListener);
        leftButton.setVisibility(VISIBLE);
        hideRightButton();
        rightText.setOnClickListener(null);
        rightIcon.setOnClickListener(null);
        rightView = null;
    }

    /** The right button is for signed-in users; it shows again once logged in. */
    public void showLoggedIn() {
        showRightButton();
    }

    public void showLoggedOut() {
        hideRightButton();
    }

    public void refreshLayout() {
        requestLayout();
        invalidate();
    }

    /** Blue bar with white text. */
    public void applyDefaultStyle() {
        setBackgroundColor(DEFAULT_BG);
        setTextColors(Color.WHITE);
    }

    /** White bar with dark text. */
    public void applyWhiteStyle() {
        setBackgroundColor(Color.WHITE);
        setTextColors(Color.parseColor("#333333"));
    }

    private void setTextColors(int color) {
        titleView.setTextColor(color);
        rightText.setTextColor(color);
    }

    private void useRight(View view) {
        hideRightButton();
        rightView = view;
        view.setVisibility(VISIBLE);
    }

    private int dp(float dp) {
        return (int) (dp * getResources().getDisplayMetrics().density + 0.5f);
    }
}
