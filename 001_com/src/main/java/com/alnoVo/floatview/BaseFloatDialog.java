package com.alnoVo.floatview;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog2.BaseDialog;

/**
 * A dialog of the floating window: full screen over the game. onStart is called with layoutParams
 * just before the dialog enters its window, so a subclass can change them; onStop when it leaves.
 */
public abstract class BaseFloatDialog extends BaseDialog {
    /** The view set by setContentView. */
    protected View rootView;
    protected WindowManager.LayoutParams layoutParams;
    /** The dialog's events are reported under their alternate ids. */
    protected boolean useAlternateStatId;

    public BaseFloatDialog(Context context, DialogListener.BaseConfig config) {
        super(context, config);
        layoutParams = mWindowParams;
    }

    @Override
    public void setContentView(int layoutId) {
        super.setContentView(layoutId);
        rootView = mContentView;
    }

    @Override
    public void setWindowAttributes() {
        super.setWindowAttributes();
        mWindowParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        onStart();
    }

    public void onStart() {
    }

    public void onStop() {
    }

    @Override
    public void onHide() {
        onStop();
    }
}
