package com.alnoVo.DanMuKu.Main;

import android.content.Context;
import android.view.View;
import android.view.WindowManager;

import com.alnoVo.DanMuKu.View.home.HomeView;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.dialog.DialogView;
import com.alnoVo.floatview.BaseFloatView;
import com.alnoVo.view.factory.ViewFactory;

/**
 * The overlay's windows: the floating button (HomeView) and the pages the dialog host shows,
 * built by ViewFactory.
 */
public class FloatViewManager {

    public static HomeView homeView;
    private static Context context;
    private static boolean added;

    /** Registers ViewFactory and the window host with DialogManager, once. */
    public static void ensureInit() {
        DialogManager manager = DialogManager.getInstance();
        if (!(manager.getHost() instanceof DialogManager.WindowHost)) {
            manager.setFactory(new ViewFactory());
            manager.setHost(new DialogManager.WindowHost());
        }
    }

    private static WindowManager windowManager(Context c) {
        return (WindowManager) c.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Adds the floating button over the screen. */
    public static void addViews(Context c) {
        context = c.getApplicationContext();
        if (homeView == null) {
            homeView = new HomeView(context);
        }
        if (!added) {
            windowManager(context).addView(homeView, homeView.params);
            added = true;
        }
    }

    public static void removeViews(Context c) {
        if (added && homeView != null) {
            windowManager(c).removeView(homeView);
        }
        added = false;
    }

    /** Shows view id (1000: the button alone). */
    public static void showView(int id) {
        HomeView.switchTo(id);
    }

    public static Context getContainer() {
        return context;
    }

    /** Hides the button and closes every page. */
    public static void hide() {
        if (homeView != null) {
            homeView.setVisibility(View.GONE);
        }
        DialogManager.getInstance().getHost().closeAll();
    }

    public static void show() {
        if (homeView != null) {
            homeView.setVisibility(View.VISIBLE);
        }
    }

    /** The page shown under id, or null. */
    public static View findView(int id) {
        DialogManager.DialogHost host = DialogManager.getInstance().getHost();
        if (host instanceof DialogManager.WindowHost) {
            return (View) ((DialogManager.WindowHost) host).find(id);
        }
        return null;
    }

    /** After a rotation: the button is added again and every page lays itself out anew. */
    public static void reset() {
        if (context != null && added) {
            removeViews(context);
            addViews(context);
        }
        DialogManager.DialogHost host = DialogManager.getInstance().getHost();
        if (host instanceof DialogManager.WindowHost) {
            for (DialogView view : ((DialogManager.WindowHost) host).getShown()) {
                if (view instanceof BaseFloatView) {
                    ((BaseFloatView) view).onScreenChanged();
                }
            }
        }
    }

    /** Removes every window and gives dialogs back to the activity host. */
    public static void release() {
        DialogManager.getInstance().getHost().closeAll();
        if (context != null) {
            removeViews(context);
        }
        homeView = null;
        DialogManager.getInstance().setHost(null);
    }

    /** A title / message dialog with one OK button. */
    public static void showDialog(String title, String message) {
        DialogListener.DialogConfig.CommonDialogBuilder builder = new DialogListener.DialogConfig.CommonDialogBuilder();
        builder.setTitle(title).setMessage(message).show(DialogManager.getInstance().getHost());
    }
}
