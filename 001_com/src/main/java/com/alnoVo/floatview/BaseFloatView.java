package com.alnoVo.floatview;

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
import android.widget.TextView;

import com.alnoVo.R;
import com.alnoVo.module.common.utils.EventTracker;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.dialog.DialogView;

/**
 * A page of the floating window: a view in an overlay window of its own, shown and closed by the
 * dialog host (DialogManager) under its id. Subclasses set windowParams in initWindowParams
 * after calling super, and hear onShow / onHide as the window comes and goes, and onDestroy when
 * a page that isn't kept has closed. A page with an action bar (back, title, right button) puts
 * its layout under it with setContentView.
 */
public abstract class BaseFloatView extends FrameLayout implements DialogView {

    /** Tapping outside the page closes it; with this type the tap is ignored. */
    public static final int CLICK_BLANK_NONE = 5;

    protected Context viewContext;
    protected DialogListener.BaseConfig config;
    protected WindowManager.LayoutParams windowParams = new WindowManager.LayoutParams();
    /** Kept by the host when closed, and shown again as it was. */
    protected boolean persistent;
    protected DialogManager.DialogHost controller;
    /** The same host, under the names the pages use. */
    protected DialogManager.DialogHost viewManager;
    protected DialogManager.DialogHost floatManager;
    /** The layout set by setContentView, and the area it sits in under the action bar. */
    protected View contentView;
    protected View rootView;
    protected FrameLayout contentContainer;
    private TextView titleView;
    private TextView rightButton;
    /** Times how long the page stays open, as a tracking event. */
    protected final StatHelper mStatHelper = new StatHelper();

    /** Tracks the time from beginEvent to endEvent as the page's event, once. */
    protected static class StatHelper {
        private int eventId;
        private long start;

        public void beginEvent(int id) {
            eventId = id;
            start = System.currentTimeMillis();
        }

        public void endEvent() {
            if (start != 0) {
                EventTracker.getInstance().track("XXDREID_FWindow_Page_Time", "page", eventId,
                        "ms", System.currentTimeMillis() - start);
                start = 0;
            }
        }
    }

    private int clickBlankType;
    private int floatViewTag;
    private boolean showing;
    private boolean windowParamsReady;
    private WindowManager windowManager;

    public BaseFloatView(Context context, DialogListener.BaseConfig config) {
        super(context);
        this.viewContext = context;
        this.config = config;
        this.controller = DialogManager.getInstance().getHost();
        this.viewManager = controller;
        this.floatManager = controller;
        setFocusableInTouchMode(true);
    }

    /** Adds the action bar and the content area under it, once. */
    protected void ensurePageFrame() {
        if (contentContainer != null) {
            return;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.float_page_base, this);
        contentContainer = (FrameLayout) findViewById(R.id.float_page_content);
        titleView = (TextView) findViewById(R.id.float_page_title);
        rightButton = (TextView) findViewById(R.id.float_page_right);
        findViewById(R.id.float_page_back).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickBack();
            }
        });
        rightButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickRight();
            }
        });
    }

    public void setContentView(int layoutId) {
        ensurePageFrame();
        contentContainer.removeAllViews();
        contentView = LayoutInflater.from(getContext()).inflate(layoutId, contentContainer, false);
        contentContainer.addView(contentView);
        rootView = contentView;
    }

    public void setActionBarTitle(String title) {
        ensurePageFrame();
        titleView.setText(title);
    }

    public void setActionBarRightVisible(boolean visible) {
        ensurePageFrame();
        rightButton.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setRightText(String text) {
        ensurePageFrame();
        rightButton.setText(text);
        rightButton.setVisibility(View.VISIBLE);
    }

    public void showBackButton() {
        ensurePageFrame();
        findViewById(R.id.float_page_back).setVisibility(View.VISIBLE);
    }

    protected String getString(int resId) {
        return getResources().getString(resId);
    }

    /**
     * Full-screen overlay window that hears taps outside its content.
     */
    public void initWindowParams() {
        windowParamsReady = true;
        windowParams.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                | WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.gravity = Gravity.CENTER;
        windowParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        windowParams.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
    }

    public void setClickBlankType(int type) {
        this.clickBlankType = type;
    }

    public boolean isPersistent() {
        return persistent;
    }

    @Override
    public void setFloatViewTag(int tag) {
        this.floatViewTag = tag;
    }

    @Override
    public int getFloatViewTag() {
        return floatViewTag;
    }

    @Override
    public boolean isShowing() {
        return showing;
    }

    @Override
    public void show() {
        if (showing) {
            return;
        }
        if (!windowParamsReady) {
            initWindowParams();
        }
        windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.addView(this, windowParams);
        showing = true;
        requestFocus();
        onShow();
        onResume();
    }

    @Override
    public void dismiss() {
        if (!showing) {
            return;
        }
        showing = false;
        onPause();
        onClose();
        onHide();
        windowManager.removeView(this);
        if (!persistent) {
            onDestroy();
        }
    }

    /** Puts the window back on top of the other floating windows. */
    public void reattach() {
        if (showing) {
            windowManager.removeView(this);
            windowManager.addView(this, windowParams);
        }
    }

    protected void onShow() {
    }

    protected void onHide() {
    }

    /** The screen turned; pages lay themselves out again. */
    public void onScreenChanged() {
    }

    protected void onClickBack() {
    }

    /** The page came to the top / left it. */
    public void onResume() {
    }

    public void onPause() {
    }

    /** The host closed the page. */
    protected void onClose() {
    }

    /** The action bar's right button. */
    protected void onClickRight() {
    }

    protected void onClickClose() {
    }

    /** The back key, when no child took it. */
    protected void onKeyBack() {
    }

    /** The page has closed for good. */
    public void onDestroy() {
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (super.dispatchKeyEvent(event)) {
            return true;
        }
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                onKeyBack();
            }
            return true;
        }
        return false;
    }

    /** A tap outside the page closes it, unless its click-blank type says to ignore it. */
    protected void onClickBlank() {
        if (clickBlankType != CLICK_BLANK_NONE) {
            DialogManager.getInstance().getHost().close(floatViewTag);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
            onClickBlank();
            return true;
        }
        return super.onTouchEvent(event);
    }
}
