package com.alnoVo.dialog;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;

import com.alnoVo.DialogView.DialogHelper;
import com.alnoVo.log.Logger;
import com.alnoVo.module.my.view.OldVersionUpgradeDialog;
import com.alnoVo.module.script.view.TipDialog;
import com.alnoVo.params.FloatViewParams;
import com.alnoVo.router.ActivityRouter;
import com.alnoVo.scriptmap.ScriptMapDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the app's open activities in start order and shows dialogs over the one in front. It is
 * also the dialog host used while no floating host is registered.
 */
public class ActivityStack implements Application.ActivityLifecycleCallbacks, DialogManager.DialogHost {
    private static final String TAG = "ActivityStack";

    private static final ActivityStack instance = new ActivityStack();

    private final List<Activity> activities = new ArrayList<>();
    private Activity resumedActivity;

    /** Dialogs this host is showing, the last one on top, with their ids alongside. */
    private final List<Dialog> dialogs = new ArrayList<>();
    private final List<Integer> dialogIds = new ArrayList<>();
    private ProgressDialog loadingDialog;

    private ActivityStack() {
    }

    public static ActivityStack getInstance() {
        return instance;
    }

    /**
     * Must run in Application.onCreate so every activity is seen from the start.
     */
    public static void init(Application application) {
        application.registerActivityLifecycleCallbacks(instance);
    }

    /**
     * The last started activity that is not destroyed yet, or null.
     */
    public static Activity getTopActivity() {
        synchronized (instance.activities) {
            int size = instance.activities.size();
            return size > 0 ? instance.activities.get(size - 1) : null;
        }
    }

    /**
     * The activity the user sees now, or null while the app is in the background.
     */
    public Activity getResumedActivity() {
        return resumedActivity;
    }

    /**
     * Shows the dialog with this id over the current activity, through the registered host.
     */
    public void showDialog(int id, DialogListener.BaseConfig config) {
        DialogManager.getInstance().getHost().show(id, config);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        synchronized (activities) {
            activities.add(activity);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        synchronized (activities) {
            activities.remove(activity);
        }
        if (resumedActivity == activity) {
            resumedActivity = null;
        }
        // Dialogs shown over it go with it.
        for (Dialog dialog : new ArrayList<>(dialogs)) {
            if (dialog.getOwnerActivity() == activity) {
                dialog.dismiss();
            }
        }
        if (loadingDialog != null && loadingDialog.getOwnerActivity() == activity) {
            loadingDialog.dismiss();
            loadingDialog = null;
        }
    }

    // ---- fallback dialog host: common dialogs and the loading indicator over the current activity

    @Override
    public void show(int id) {
        show(id, null);
    }

    @Override
    public void show(final int id, final DialogListener.BaseConfig config) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = resumedActivity != null ? resumedActivity : getTopActivity();
                if (activity == null || activity.isFinishing()) {
                    Logger.warn(TAG, "no activity to show dialog " + id + " over");
                    return;
                }
                if (config instanceof OldVersionUpgradeDialog.Builder) {
                    OldVersionUpgradeDialog upgradeDialog = new OldVersionUpgradeDialog(activity, (OldVersionUpgradeDialog.Builder) config);
                    upgradeDialog.setFloatViewTag(id);
                    upgradeDialog.show();
                    return;
                }
                if (config instanceof FloatViewParams.ViewCommand) {
                    FloatViewParams.ViewCommand page = (FloatViewParams.ViewCommand) config;
                    ActivityRouter.build("web").withParam("webview_url", page.url)
                            .withParam("webview_title", page.title).navigate(activity);
                    return;
                }
                if (config instanceof DialogListener.DialogParams) {
                    TipDialog tipDialog = new TipDialog(activity, (DialogListener.DialogParams) config);
                    tipDialog.setFloatViewTag(id);
                    tipDialog.show();
                    return;
                }
                if (!(config instanceof DialogListener.DialogConfig)) {
                    Logger.warn(TAG, "no dialog host registered for dialog " + id);
                    return;
                }
                if (id == 1024001) {
                    // The senior membership gate holds its own texts, over an activity as over the floating window.
                    ScriptMapDialog.withTexts((DialogListener.DialogConfig) config);
                }
                final Dialog dialog = DialogHelper.showDialog(activity, (DialogListener.DialogConfig) config);
                dialog.setOwnerActivity(activity);
                dialogs.add(dialog);
                dialogIds.add(id);
                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface d) {
                        int index = dialogs.indexOf(dialog);
                        if (index >= 0) {
                            dialogs.remove(index);
                            dialogIds.remove(index);
                        }
                        if (config.dismissListener != null) {
                            config.dismissListener.onDismiss();
                        }
                    }
                });
            }
        });
    }

    @Override
    public void close(final int id) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int index = dialogIds.lastIndexOf(id);
                if (index >= 0) {
                    dialogs.get(index).dismiss();
                }
            }
        });
    }

    @Override
    public void closeAll() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                for (Dialog dialog : new ArrayList<>(dialogs)) {
                    dialog.dismiss();
                }
            }
        });
    }

    @Override
    public void back() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (!dialogs.isEmpty()) {
                    dialogs.get(dialogs.size() - 1).dismiss();
                }
            }
        });
    }

    /**
     * Dialogs of this host are activity dialogs, which already sit in front.
     */
    @Override
    public void bringToFront(View view) {
    }

    @Override
    public void showLoading(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = resumedActivity;
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                if (loadingDialog != null && loadingDialog.isShowing()) {
                    loadingDialog.dismiss();
                }
                loadingDialog = new ProgressDialog(activity);
                loadingDialog.setOwnerActivity(activity);
                loadingDialog.setMessage(message);
                loadingDialog.setCancelable(false);
                loadingDialog.show();
            }
        });
    }

    @Override
    public void dismissLoading() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (loadingDialog != null) {
                    if (loadingDialog.isShowing()) {
                        loadingDialog.dismiss();
                    }
                    loadingDialog = null;
                }
            }
        });
    }

    private static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            DialogManager.getInstance().getUiHandler().post(task);
        }
    }
}
