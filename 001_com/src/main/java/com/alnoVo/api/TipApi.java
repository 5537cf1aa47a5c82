package com.alnoVo.api;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog.DialogManager;

/**
 * Tipping a script's author: opens the tip dialog (id 110004) and reports how it ended.
 */
public class TipApi {
    public static final int TIP_DIALOG_ID = 110004;

    public interface TipCallback {
        /** A tip of amount was made. */
        void onSuccess(int amount);

        /** The dialog closed without a tip. */
        void onFailure(int errorCode);
    }

    /**
     * fromWhere is the dialog's style: 1 a plain tip, 2 after buying the script, 3 a script used
     * often.
     */
    public static void tip(int scriptId, int fromWhere, final TipCallback callback) {
        DialogListener.DialogParams params = new DialogListener.DialogParams() {
            @Override
            public void closeWithResult(int result) {
                if (callback == null) {
                    return;
                }
                if (result > 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result);
                }
            }
        };
        params.scriptId = scriptId;
        params.style = fromWhere;
        DialogManager.getInstance().getHost().show(TIP_DIALOG_ID, params);
    }
}
