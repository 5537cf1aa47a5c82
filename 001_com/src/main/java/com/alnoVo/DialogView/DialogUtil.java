package com.alnoVo.DialogView;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alnoVo.proto.DownloadProto.SoftData;
import com.alnoVo.router.ActivityRouter;
import com.proto.model.SoftItem;

/**
 * Shortcuts to the app's common dialog (DialogHelper): tips with one button, two-button
 * confirmations, the log-in prompt and the install-the-game prompt.
 */
public class DialogUtil {

    /**
     * singleButton hides the negative button; cancelable lets back and an outside tap close it.
     */
    public static Dialog showDialog(Context context, String title, String message, String positiveText,
                                    String negativeText, View.OnClickListener positiveListener,
                                    View.OnClickListener negativeListener, boolean singleButton, boolean cancelable) {
        return DialogHelper.showDialog(context, title, message, positiveText, negativeText,
                positiveListener, negativeListener, singleButton, cancelable);
    }

    public static Dialog showConfirmDialog(Context context, String title, String message, String confirmText,
                                           String cancelText, View.OnClickListener confirmListener,
                                           View.OnClickListener cancelListener, boolean singleButton, boolean cancelable) {
        return DialogHelper.showDialog(context, title, message, confirmText, cancelText,
                confirmListener, cancelListener, singleButton, cancelable);
    }

    /**
     * A tip with one button, which closes it and then runs okListener (may be null).
     */
    public static Dialog showTipDialog(Context context, String title, String message, View.OnClickListener okListener) {
        return DialogHelper.showDialog(context, title, message, "确定", null, okListener, null, true, true);
    }

    public static Dialog showTip(Context context, String message) {
        return showTipDialog(context, "提示", message, null);
    }

    /**
     * Says that the action needs a log-in; "立即登录" opens the log-in screen.
     */
    public static Dialog showLoginTip(final Context context, String message) {
        return DialogHelper.showDialog(context, "提示", message, "立即登录", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityRouter.build("login_single_instance").navigate(context);
            }
        }, null, false, true);
    }

    /**
     * Says that the game must be installed first; without installListener the install button
     * downloads the game.
     */
    public static Dialog showSoftTip(Context context, String message, SoftData softData, View.OnClickListener installListener) {
        SoftItem softItem = SoftItem.newBuilder().setPackageName(softData.getPackageName()).setSoftData(softData).build();
        return DialogHelper.showInstallDialog(context, message, softItem, installListener);
    }
}
