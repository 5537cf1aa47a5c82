package com.alnoVo.DanMuKu.Main;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.alnoVo.DanMuKu.View.ApplyChannelVoteView;
import com.alnoVo.DanMuKu.View.CommonDialog;
import com.alnoVo.DanMuKu.View.GuildEditView;
import com.alnoVo.dialog.DialogManager;

import java.util.ArrayList;
import java.util.List;

/**
 * The overlay's own views (vote, guild, common dialog): each shown in an overlay window of its
 * own, in a stack; closeDialog takes the top one away. Pages by id go to the dialog host.
 */
public class DanMuKuDialogHelper {

    /** Id of the floating window's log-in prompt. */
    private static final int LOGIN_VIEW = 120001;

    private static final List<View> shown = new ArrayList<>();

    private static WindowManager windowManager(Context context) {
        return (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
    }

    /** Shows view in an overlay window of its own, above the views shown before. */
    public static void show(Context context, View view) {
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= 26
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.TRANSLUCENT;
        params.gravity = Gravity.CENTER;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.MATCH_PARENT;
        params.softInputMode = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN;
        windowManager(context).addView(view, params);
        shown.add(view);
        view.requestFocus();
    }

    /** The views shown, bottom first. */
    public static List<View> getShown() {
        return new ArrayList<>(shown);
    }

    private static void remove(Context context, View view) {
        if (shown.remove(view)) {
            windowManager(context).removeView(view);
        }
    }

    /** Removes the top view of class type, if one is shown. */
    private static void remove(Context context, Class<?> type) {
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (type.isInstance(shown.get(i))) {
                remove(context, shown.get(i));
                return;
            }
        }
    }

    /** Removes the view on top. */
    public static void closeDialog(Context context) {
        if (!shown.isEmpty()) {
            remove(context, shown.get(shown.size() - 1));
        }
    }

    public static void dismissCommonDialog(Context context) {
        remove(context, CommonDialog.class);
    }

    public static void removeApplyChannelVoteView(Context context) {
        remove(context, ApplyChannelVoteView.class);
    }

    public static void removeGuildEditView(Context context) {
        remove(context, GuildEditView.class);
    }

    /** Shows the page of id through the floating window's dialog host. */
    public static void showView(Context context, int id) {
        DialogManager.getInstance().getHost().show(id);
    }

    public static void showLogin(Context context) {
        DialogManager.getInstance().getHost().show(LOGIN_VIEW);
    }

    public static void showCommonDialog(Context context, String title, String content, String negativeText, String positiveText,
                                        View.OnClickListener negativeListener, View.OnClickListener positiveListener, boolean hideNegativeButton) {
        show(context, new CommonDialog(context, title, content, negativeText, positiveText, negativeListener, positiveListener, hideNegativeButton));
    }

    public static void showConfirmDialog(Context context, String title, String content, String negativeText, String positiveText,
                                         View.OnClickListener negativeListener, View.OnClickListener positiveListener, boolean hideNegativeButton) {
        showCommonDialog(context, title, content, negativeText, positiveText, negativeListener, positiveListener, hideNegativeButton);
    }
}
