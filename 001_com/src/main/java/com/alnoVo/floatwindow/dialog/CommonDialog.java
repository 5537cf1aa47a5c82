package com.alnoVo.floatwindow.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import com.alnoVo.DialogView.DialogHelper;

/**
 * The common title / message / two-button dialog, shown through DialogHelper.
 */
public class CommonDialog {

    /**
     * singleButton hides the negative button; cancelable lets back and an outside tap close it.
     */
    public static Dialog show(Context context, String title, String message, String positiveText, String negativeText,
                              View.OnClickListener positiveListener, View.OnClickListener negativeListener,
                              boolean singleButton, boolean cancelable) {
        return DialogHelper.showDialog(context, title, message, positiveText, negativeText, positiveListener,
                negativeListener, singleButton, cancelable);
    }
}
