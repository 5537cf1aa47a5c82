package com.alnoVo.api;

import com.alnoVo.dialog.DialogListener;
import com.alnoVo.dialog.DialogManager;
import com.alnoVo.prefs.PrefsUtils;
import com.veltevio.user.model.LoginHelper;

/**
 * Tipping a script's author: opens the tip dialog (id 110004) and reports how it ended. The
 * dialog's own prompts (styles 2 and 3) are not shown for 7 days after the user denied one.
 */
public class TipApi {
    public static final int TIP_DIALOG_ID = 110004;
    private static final String KEY_AUTO_TIP_DENIED = "SPKEY_DO_NOT_SHOW_AUTO_TIP_DIALOG_IN_SEVEN_DAYS_SAVED_TIMESTAMP";
    private static final long AUTO_TIP_QUIET_TIME = 7L * 24 * 60 * 60 * 1000;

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
        if (fromWhere != 1 && System.currentTimeMillis() - PrefsUtils.getLong(
                KEY_AUTO_TIP_DENIED + LoginHelper.getLoginInfo().getUin(), 0) < AUTO_TIP_QUIET_TIME) {
            if (callback != null) {
                callback.onFailure(0);
            }
            return;
        }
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
