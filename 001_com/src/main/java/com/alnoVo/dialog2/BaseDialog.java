package com.alnoVo.dialog2;

import android.app.Activity;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.alnoVo.dialog.ActivityStack;
import com.alnoVo.dialog.DialogListener;

/**
 * Base of the dialogs that live in a window of their own: over the activity in front, or above
 * other apps while none of ours is. Back and an outside tap cancel it when it is cancelable.
 */
public abstract class BaseDialog extends FrameLayout implements com.alnoVo.dialog.DialogView {

    protected DialogListener.BaseConfig mConfig;
    /** The view set by setContentView. */
    protected View mContentView;
    /** Filled by setWindowAttributes just before the dialog is added to its window. */
    protected WindowManager.LayoutParams mWindowParams = new WindowManager.LayoutParams();

    private WindowManager mWindowManager;
    private boolean mShowing;
    private int mFloatViewTag;

    public BaseDialog(Context context, DialogListener.BaseConfig config) {
        super(context);
        mConfig = config;
        setFocusableInTouchMode(true);
    }

    public void setContentView(int layoutId) {
        removeAllViews();
        mContentView = LayoutInflater.from(getContext()).inflate(layoutId, this, false);
        addView(mContentView);
    }

    public void setFloatViewTag(int tag) {
        mFloatViewTag = tag;
    }

    /** The id the dialog was created under. */
    public int getFloatViewTag() {
        return mFloatViewTag;
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Window defaults: wrap content, centred, focusable so back and the keyboard reach it.
     * Subclasses change mWindowParams after calling super.
     */
    public void setWindowAttributes() {
        mWindowParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        mWindowParams.gravity = Gravity.CENTER;
        mWindowParams.format = PixelFormat.TRANSLUCENT;
        mWindowParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        mWindowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    public void show() {
        if (mShowing) {
            return;
        }
        setWindowAttributes();
        Activity activity = getContext() instanceof Activity
                ? (Activity) getContext() : ActivityStack.getInstance().getResumedActivity();
        if (activity != null && !activity.isFinishing()) {
            mWindowManager = activity.getWindowManager();
            mWindowParams.type = WindowManager.LayoutParams.TYPE_APPLICATION;
        } else {
            mWindowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            mWindowParams.type = Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE;
        }
        mWindowManager.addView(this, mWindowParams);
        mShowing = true;
        requestFocus();
        onShow();
        onAfterCreate();
    }

    public void dismiss() {
        if (!mShowing) {
            return;
        }
        mShowing = false;
        onHide();
        mWindowManager.removeView(this);
        onDestroy();
    }

    /** Called once the dialog is in its window. */
    public void onShow() {
    }

    /** Called when the dialog leaves its window, before onDestroy. */
    public void onHide() {
    }

    /** Called last, after the dialog has left its window. */
    public void onDestroy() {
    }

    /** Called after onShow, when the dialog is fully set up. */
    protected void onAfterCreate() {
    }

    protected void onBackPressed() {
        if (isCancelable()) {
            onCancel();
        }
    }

    /** Back or an outside tap on a cancelable dialog. */
    protected void onCancel() {
        dismiss();
    }

    /** Enter or the centre key when no child took it. */
    protected void onConfirmAction() {
    }

    public boolean isCancelable() {
        return mConfig == null || mConfig.cancelable;
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        int keyCode = event.getKeyCode();
        if (keyCode == KeyEvent.KEYCODE_BACK || keyCode == KeyEvent.KEYCODE_ENTER
                || keyCode == KeyEvent.KEYCODE_DPAD_CENTER) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    onBackPressed();
                } else {
                    onConfirmAction();
                }
            }
            return true;
        }
        return false;
    }

    /**
     * The window is touch modal, so taps outside it arrive here with coordinates outside the view.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN
                && (event.getX() < 0 || event.getY() < 0 || event.getX() > getWidth() || event.getY() > getHeight())) {
            if (isCancelable()) {
                onCancel();
            }
            return true;
        }
        return super.dispatchTouchEvent(event);
    }
}
