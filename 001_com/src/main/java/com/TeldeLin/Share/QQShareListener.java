/*
 * Handles the result of a QQ share started by ShareToQQActivity. All three outcomes follow the
 * same steps and differ only in the toast text: show a toast, log the package name, relaunch the
 * package GameLauncher reports, finish the activity, then call a() on the shared static Tencent
 * instance if one exists.
 */
package com.TeldeLin.Share;

import android.widget.Toast;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.alnoVo.R;
import com.alnoVo.Utils.GameLauncher;
import com.alnoVo.Utils.LogUtil;
import com.alnoVo.View.xxApplication;

class QQShareListener implements IUiListener {
    final ShareToQQActivity activity;

    QQShareListener(ShareToQQActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete(Object response) {
        Toast.makeText(xxApplication.appContext, xxApplication.appContext.getString(R.string.share_succeed), Toast.LENGTH_SHORT).show();
        LogUtil.log("QQ\u5206\u4eabsucceed", "pkg: " + GameLauncher.getPackageName());
        GameLauncher.launch(GameLauncher.getPackageName(), xxApplication.appContext, "");
        this.activity.finish();
        // tencent is a static field owned by ShareToQQActivity and assigned in its onCreate, where
        // createInstance may return null, so the null check is needed.
        if (ShareToQQActivity.tencent != null) {
            ShareToQQActivity.tencent.a();
        }
    }

    @Override
    public void onError(UiError uiError) {
        // An error shows the client-unavailable message but then takes the same
        // relaunch-and-finish steps as onComplete.
        Toast.makeText(xxApplication.appContext, xxApplication.appContext.getString(R.string.qq_client_inavailable), Toast.LENGTH_SHORT).show();
        LogUtil.log("QQ\u5206\u4eabsucceed", "pkg: " + GameLauncher.getPackageName());
        GameLauncher.launch(GameLauncher.getPackageName(), xxApplication.appContext, "");
        this.activity.finish();
        if (ShareToQQActivity.tencent != null) {
            ShareToQQActivity.tencent.a();
        }
    }

    @Override
    public void onCancel() {
        Toast.makeText(xxApplication.appContext, xxApplication.appContext.getString(R.string.share_canceled), Toast.LENGTH_SHORT).show();
        LogUtil.log("QQ\u5206\u4eabsucceed", "pkg: " + GameLauncher.getPackageName());
        GameLauncher.launch(GameLauncher.getPackageName(), xxApplication.appContext, "");
        this.activity.finish();
        if (ShareToQQActivity.tencent != null) {
            ShareToQQActivity.tencent.a();
        }
    }
}
