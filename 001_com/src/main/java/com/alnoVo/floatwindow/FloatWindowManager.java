package com.alnoVo.floatwindow;

import com.alnoVo.dialog.DialogManager;

/**
 * The floating windows shown through the dialog host (DialogManager): closes them all at once.
 */
public class FloatWindowManager {

    private static final FloatWindowManager instance = new FloatWindowManager();

    public static FloatWindowManager getInstance() {
        return instance;
    }

    /**
     * Closes every window of the current host, on the main thread.
     */
    public void dismissAll() {
        DialogManager.getInstance().getUiHandler().post(new Runnable() {
            @Override
            public void run() {
                DialogManager.getInstance().getHost().closeAll();
            }
        });
    }
}
