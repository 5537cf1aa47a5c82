package com.alnoVo.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

/**
 * Entry point to the dialog host that shows dialogs by id, plus the UI-thread handler.
 */
public class DialogManager {

    /**
     * Shows, stacks and closes dialogs by id. The floating window registers its own host through
     * setHost; until then ActivityStack shows what it can over the current activity.
     */
    public interface DialogHost {
        void show(int id);

        void show(int id, DialogListener.BaseConfig config);

        /** Closes the dialog shown under this id. */
        void close(int id);

        /** Closes every dialog of the host. */
        void closeAll();

        /** Closes the dialog on top. */
        void back();

        void bringToFront(View view);

        void showLoading(String message);

        void dismissLoading();
    }

    private static DialogManager instance;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private volatile DialogHost host;

    private DialogManager() {
    }

    public static synchronized DialogManager getInstance() {
        if (instance == null) {
            instance = new DialogManager();
        }
        return instance;
    }

    public void setHost(DialogHost host) {
        this.host = host;
    }

    public DialogHost getHost() {
        DialogHost current = host;
        return current != null ? current : ActivityStack.getInstance();
    }

    public Handler getUiHandler() {
        return uiHandler;
    }
}
