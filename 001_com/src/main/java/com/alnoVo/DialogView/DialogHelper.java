package com.alnoVo.DialogView;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.proto.model.SoftItem;
import com.alnoVo.R;
import com.alnoVo.Utils.HashUtils;
import com.alnoVo.database.DownloadDatabase;
import com.alnoVo.dialog.DialogListener;
import com.alnoVo.download.DownloadManager;
import com.alnoVo.net.DownloadTask;

/**
 * Shows the app's common title / message / two-button dialog in its various uses.
 */
public class DialogHelper {

    /**
     * Shows the dialog described by config. The left button is the negative one; it is hidden
     * when showNegativeButton is false or it has no text.
     */
    public static Dialog showDialog(Context context, final DialogListener.DialogConfig config) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.xx_dialog_common);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Without an activity the dialog needs a window of its own above other apps.
        if (!(context instanceof Activity)) {
            window.setType(Build.VERSION.SDK_INT >= 26
                    ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                    : WindowManager.LayoutParams.TYPE_PHONE);
        }

        TextView titleText = (TextView) dialog.findViewById(R.id.xx_dialog_title);
        TextView messageText = (TextView) dialog.findViewById(R.id.xx_dialog_message);
        TextView positiveButton = (TextView) dialog.findViewById(R.id.xx_dialog_positive);
        TextView negativeButton = (TextView) dialog.findViewById(R.id.xx_dialog_negative);

        if (TextUtils.isEmpty(config.title)) {
            titleText.setVisibility(View.GONE);
        } else {
            titleText.setText(config.title);
        }
        if (TextUtils.isEmpty(config.message)) {
            messageText.setVisibility(View.GONE);
        } else {
            messageText.setText(config.message);
        }

        positiveButton.setText(TextUtils.isEmpty(config.positiveText) ? "确定" : config.positiveText);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (config.dismissOnClick) {
                    dialog.dismiss();
                }
                if (config.positiveListener != null) {
                    config.positiveListener.onClick(v);
                }
            }
        });
        if (!config.showNegativeButton || TextUtils.isEmpty(config.negativeText)) {
            negativeButton.setVisibility(View.GONE);
            dialog.findViewById(R.id.xx_dialog_button_divider).setVisibility(View.GONE);
        } else {
            negativeButton.setText(config.negativeText);
            negativeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config.dismissOnClick) {
                        dialog.dismiss();
                    }
                    if (config.negativeListener != null) {
                        config.negativeListener.onClick(v);
                    }
                }
            });
        }

        dialog.setCancelable(config.cancelable);
        dialog.setCanceledOnTouchOutside(config.cancelable);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (config.dismissListener != null) {
                    config.dismissListener.onDismiss();
                }
            }
        });
        dialog.show();
        if (config.autoDismiss) {
            dialog.dismiss();
        }
        return dialog;
    }

    /**
     * singleButton hides the negative button; cancelable lets back and an outside tap close it.
     */
    public static Dialog showDialog(Context context, String title, String message, String positiveText,
                                    String negativeText, View.OnClickListener positiveListener,
                                    View.OnClickListener negativeListener, boolean singleButton, boolean cancelable) {
        DialogListener.DialogConfig config = new DialogListener.DialogConfig();
        config.title = title;
        config.message = message;
        config.positiveText = positiveText;
        config.negativeText = negativeText;
        config.positiveListener = positiveListener;
        config.negativeListener = negativeListener;
        config.showNegativeButton = !singleButton;
        config.cancelable = cancelable;
        return showDialog(context, config);
    }

    public static Dialog showDialog(Context context, String message, String positiveText, String negativeText,
                                    View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        return showDialog(context, "提示", message, positiveText, negativeText,
                positiveListener, negativeListener, false, true);
    }

    public static Dialog showDialog(Context context, String message,
                                    View.OnClickListener positiveListener, View.OnClickListener negativeListener) {
        return showDialog(context, message, "确定", "取消", positiveListener, negativeListener);
    }

    /**
     * A message with a single button that only closes it.
     */
    public static Dialog showMessage(Context context, String message) {
        return showDialog(context, "提示", message, "确定", null, null, null, true, true);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message,
                                           View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        return showDialog(context, title, message, "确定", "取消", confirmListener, cancelListener, false, true);
    }

    /**
     * Actions on one of the user's games: open it or remove it from the list. cancelListener
     * runs when the dialog is closed with back or an outside tap.
     */
    public static Dialog showGameDialog(Context context, boolean hasUpdate, View.OnClickListener openListener,
                                        View.OnClickListener removeListener, View.OnClickListener cancelListener) {
        Dialog dialog = showDialog(context, "提示", hasUpdate ? "该游戏有新版本，可在下载管理中更新" : "打开或移除该游戏",
                "打开游戏", "移除游戏", openListener, removeListener, false, true);
        setOnCancel(dialog, cancelListener);
        return dialog;
    }

    /**
     * Asks to install the game first. Without installListener the install button downloads the
     * game of softItem.
     */
    public static Dialog showInstallDialog(final Context context, String message, final SoftItem softItem,
                                           final View.OnClickListener installListener) {
        return showDialog(context, message, "安装游戏", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (installListener != null) {
                    installListener.onClick(v);
                    return;
                }
                String taskKey = DownloadTask.createTag(softItem.getSoftData());
                if (!DownloadManager.getTasks().containsKey(taskKey)) {
                    new DownloadDatabase(context).add(taskKey, softItem);
                    DownloadManager.addTask(taskKey, new DownloadTask(context.getApplicationContext(), softItem.getSoftData()));
                }
                DownloadManager.startTask(taskKey);
            }
        }, null);
    }

    /**
     * Asks the user to grant the authorization. closeListener runs when the dialog is closed with
     * back or an outside tap instead of a button.
     */
    public static Dialog showAuthorizeDialog(Context context, View.OnClickListener closeListener,
                                             View.OnClickListener confirmListener, View.OnClickListener cancelListener) {
        Dialog dialog = showDialog(context, "授权提示", "需要授权后才能使用全部功能，是否立即授权？",
                "立即授权", "取消", confirmListener, cancelListener, false, true);
        setOnCancel(dialog, closeListener);
        return dialog;
    }

    private static void setOnCancel(final Dialog dialog, final View.OnClickListener listener) {
        if (listener == null) {
            return;
        }
        dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface d) {
                listener.onClick(dialog.getWindow().getDecorView());
            }
        });
    }
}
