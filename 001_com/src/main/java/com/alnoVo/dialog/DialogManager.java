package com.alnoVo.dialog;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.alnoVo.floatview.BaseFloatView;
import com.alnoVo.log.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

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

        /** Closes the dialogs shown after the one under id. */
        default void backTo(int id) {
        }

        /** A page has shown over the one under id, which closes. */
        default void onPageShow(int id) {
            close(id);
        }
    }

    private static DialogManager instance;

    private final Handler uiHandler = new Handler(Looper.getMainLooper());
    private volatile DialogHost host;
    private DialogFactory factory;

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

    public void setFactory(DialogFactory factory) {
        this.factory = factory;
    }

    public DialogFactory getFactory() {
        return factory;
    }

    /**
     * The floating window's host: shows the views the factory builds for an id, each in a window
     * of its own, and keeps them stacked in the order shown. A persistent view is kept when closed
     * and shown again the next time its id is asked for without a config.
     */
    public static class WindowHost implements DialogHost {
        private static final String TAG = "WindowHost";
        private final List<DialogView> shown = new ArrayList<>();
        private final Map<Integer, DialogView> kept = new HashMap<>();

        private void runOnUiThread(Runnable runnable) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                runnable.run();
            } else {
                getInstance().uiHandler.post(runnable);
            }
        }

        @Override
        public void show(int id) {
            show(id, null);
        }

        @Override
        public void show(final int id, final DialogListener.BaseConfig config) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogView view = find(id);
                    if (view != null && config == null) {
                        bringToFront((View) view);
                        return;
                    }
                    view = config == null ? kept.get(id) : null;
                    if (view == null && getInstance().factory != null) {
                        view = getInstance().factory.createView(id, config);
                    }
                    if (view == null) {
                        Logger.warn(TAG, "no view for id " + id);
                        return;
                    }
                    view.setFloatViewTag(id);
                    if (view instanceof BaseFloatView && ((BaseFloatView) view).isPersistent()) {
                        kept.put(id, view);
                    }
                    view.show();
                    shown.add(view);
                }
            });
        }

        /** Drops the views that closed themselves. */
        private void prune() {
            for (DialogView view : new ArrayList<>(shown)) {
                if (!view.isShowing()) {
                    shown.remove(view);
                }
            }
        }

        /** The view shown under id, or null. */
        public DialogView find(int id) {
            prune();
            for (int i = shown.size() - 1; i >= 0; i--) {
                if (shown.get(i).getFloatViewTag() == id) {
                    return shown.get(i);
                }
            }
            return null;
        }

        public List<DialogView> getShown() {
            prune();
            return new ArrayList<>(shown);
        }

        private void dismiss(DialogView view) {
            shown.remove(view);
            if (view.isShowing()) {
                view.dismiss();
            }
        }

        @Override
        public void close(final int id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogView view = find(id);
                    if (view != null) {
                        dismiss(view);
                    }
                }
            });
        }

        @Override
        public void closeAll() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    for (DialogView view : new ArrayList<>(shown)) {
                        dismiss(view);
                    }
                }
            });
        }

        @Override
        public void back() {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    prune();
                    if (!shown.isEmpty()) {
                        dismiss(shown.get(shown.size() - 1));
                    }
                }
            });
        }

        @Override
        public void bringToFront(final View view) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (view instanceof BaseFloatView && shown.remove(view)) {
                        ((BaseFloatView) view).reattach();
                        shown.add((DialogView) view);
                    }
                }
            });
        }

        @Override
        public void backTo(final int id) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    prune();
                    while (!shown.isEmpty() && shown.get(shown.size() - 1).getFloatViewTag() != id) {
                        dismiss(shown.get(shown.size() - 1));
                    }
                }
            });
        }

        @Override
        public void showLoading(String message) {
            ActivityStack.getInstance().showLoading(message);
        }

        @Override
        public void dismissLoading() {
            ActivityStack.getInstance().dismissLoading();
        }
    }
}
