package com.alnoVo.tip;

import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.xxApplication;

/** Tipping a script's author. Payment is not available, so no tip is made and the page is closed. */
public class TipHelper {

    public interface TipCallback {
        void onTipSuccess(int totalMoney);

        void onClose();
    }

    public static void tipScript(int scriptId, int fromWhere, boolean showResult, TipCallback callback) {
        if (showResult) {
            ToastUtil.show(xxApplication.appContext, "暂不支持打赏");
        }
        if (callback != null) {
            callback.onClose();
        }
    }
}
