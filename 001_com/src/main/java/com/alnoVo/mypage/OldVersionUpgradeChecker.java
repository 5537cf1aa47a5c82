/*
 * Decides, for the logged-in account, whether to ask the server for the old-version upgrade
 * notification and show OldVersionUpgradeDialog, then signals the caller through
 * callback.onComplete. A config switch, a logged-out state or a per-account counter at its limit
 * skip the request; otherwise a counted reply with a reward opens the dialog, and completion waits
 * for its dismissal. Each branch written here ends in onComplete.
 */
package com.alnoVo.mypage;

import com.veltevio.user.model.LoginHelper;
import com.veltevio.user.model.UserActionCallbackHolder;
import com.alnoVo.proto.PlayerProto.PlayerInfoResponse;
import com.alnoVo.config.AppConfig2;
import com.alnoVo.api.NetworkRequestHelper;
import com.alnoVo.net.RequestCallback;
import com.alnoVo.net.RequestResult;
import com.alnoVo.dialog.ActivityStack;
import com.alnoVo.dialog.DialogListener.DialogConfig.DialogDismissListener;
import com.alnoVo.module.my.view.OldVersionUpgradeDialog;
import com.alnoVo.prefs.PrefsUtils;
import com.alnoVo.log.Logger;

public class OldVersionUpgradeChecker {
    public static void checkOldVersionUpgrade(final UserActionCallbackHolder.UpgradeCallback callback) {
        if (AppConfig2.skipUpgradeCheck) {
            callback.onComplete();
        } else if (LoginHelper.isLoggedIn()) {
            // The preference key ends with the account uin, so every account keeps its own counter
            // on this device.
            final String str = "SPKEY_HAS_REQUEST_OLD_VERSION_UPGRADE_NOTIFICATION" + LoginHelper.getLoginInfo().getUin();
            // The notification is requested at most five times per account
            if (PrefsUtils.getInt(str, 0) >= 5) {
                callback.onComplete();
            } else {
                Logger.debug("AppUpgradeStateManager", "CoolPlayerInfoRequest.requestNotificationFromOldVersion");
                // A false return is treated like a failure and completes at once.
                if (!NetworkRequestHelper.requestNotificationFromOldVersion(new RequestCallback() {
                    @Override
                    public void onSuccess(RequestResult requestResult) {
                        // A non-zero result or a type other than 10 finishes without changing the
                        // counter.
                        PlayerInfoResponse response = (PlayerInfoResponse) requestResult.data;
                        if (response.getResult() != 0 || response.getType() != 10) {
                            callback.onComplete();
                        } else {
                            // Only replies that pass that check increment the counter, so failed
                            // or rejected requests leave it untouched; once five such replies are
                            // stored, later calls stop at the limit check.
                            PrefsUtils.putInt(str, PrefsUtils.getInt(str, 0) + 1);
                            Logger.debug("AppUpgradeStateManager", "CoolPlayerInfoRequest.requestNotificationFromOldVersion succ, acme uin=" + LoginHelper.getLoginInfo().getUin());
                            Logger.debug("AppUpgradeStateManager", "getBonusPlayType " + response.getUpgradeInfo().getBonusPlayType());
                            Logger.debug("AppUpgradeStateManager", "getVipTime " + response.getUpgradeInfo().getVipTime());
                            Logger.debug("AppUpgradeStateManager", "getReviewerTime " + response.getUpgradeInfo().getReviewerTime());
                            Logger.debug("AppUpgradeStateManager", "getIsOldVip " + response.getUpgradeInfo().getIsOldVip());
                            // The dialog appears for any non-zero reward type or amount, or for a
                            // non-zero bonus play type together with a positive VIP or reviewer
                            // time; for example bonus type 3, both times 0 and no reward completes
                            // without a dialog.
                            if (response.getUpgradeInfo().getRewardType() != 0 || response.getUpgradeInfo().getRewardAmount() != 0 || (response.getUpgradeInfo().getBonusPlayType() != 0 && (response.getUpgradeInfo().getVipTime() > 0 || response.getUpgradeInfo().getReviewerTime() > 0))) {
                                // The builder splits the bonus play type into two flags, value 2
                                // for setBonusPlayBit1 and value 1 for setBonusPlayBit0, so type 3
                                // sets both and type 2 only the first.
                                ActivityStack.getInstance().showDialog(130001,
                                        new OldVersionUpgradeDialog.Builder()
                                                .setRewardType(response.getUpgradeInfo().getRewardType())
                                                .setRewardAmount(response.getUpgradeInfo().getRewardAmount())
                                                .setBonusPlayBit1((response.getUpgradeInfo().getBonusPlayType() & 2) != 0)
                                                .setBonusPlayBit0((response.getUpgradeInfo().getBonusPlayType() & 1) != 0)
                                                .setVipTime(response.getUpgradeInfo().getVipTime())
                                                .setReviewerTime(response.getUpgradeInfo().getReviewerTime())
                                                .setOldVip(response.getUpgradeInfo().getIsOldVip() == 1)
                                                .setDismissListener(new DialogDismissListener() {
                                                    @Override
                                                    public void onDismiss() {
                                                        // Completion runs from the dialog's dismiss listener
                                                        // rather than right after showDialog.
                                                        callback.onComplete();
                                                    }
                                                }).setCancelable(true));
                            } else {
                                callback.onComplete();
                            }
                        }
                    }

                    @Override
                    public void onFailure(RequestResult requestResult) {
                        // A failed request neither raises the counter nor holds up the caller, so
                        // the next check sends it again.
                        callback.onComplete();
                        Logger.debug("AppUpgradeStateManager", "CoolPlayerInfoRequest.requestNotificationFromOldVersion fail");
                    }

                    @Override
                    public void onProgress(int i, int i2) {
                    }
                })) {
                    callback.onComplete();
                }
            }
        } else {
            callback.onComplete();
        }
    }
}
