package com.alnoVo.tip;

import com.alnoVo.api.TipApi;

/** Tipping a script's author from a web page: opens the tip dialog and reports how it ended. */
public class TipHelper {

    public interface TipCallback {
        void onTipSuccess(int totalMoney);

        void onClose();
    }

    /**
     * fromWhere is the dialog's style (1 a plain tip); the dialog shows its own result, so
     * showResult asks for nothing more.
     */
    public static void tipScript(int scriptId, int fromWhere, boolean showResult, final TipCallback callback) {
        TipApi.tip(scriptId, fromWhere, new TipApi.TipCallback() {
            @Override
            public void onSuccess(int amount) {
                if (callback != null) {
                    callback.onTipSuccess(amount);
                }
            }

            @Override
            public void onFailure(int errorCode) {
                if (callback != null) {
                    callback.onClose();
                }
            }
        });
    }
}
