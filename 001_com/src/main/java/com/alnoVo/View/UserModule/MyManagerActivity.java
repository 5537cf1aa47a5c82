/*
 * Hub screen listing the user's management entries: gifts, plugins, update manager and download
 * manager. onCreate sets up the top bar and shows an update badge when the
 * update_manager_need_update preference is true; that preference defaults to false. Each click
 * handler starts the matching activity and then records the click through ActionStats. The gift
 * entry first requires LoginUtils.isLoggedIn(); when that is false it only shows a toast.
 */
package com.alnoVo.View.UserModule;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.alnoVo.R;
import com.alnoVo.Utils.ActionStats;
import com.alnoVo.Utils.ActivityLifecycleUtils;
import com.alnoVo.Utils.LoginUtils;
import com.alnoVo.Utils.ToastUtil;
import com.alnoVo.View.DownloadManagerActivity;
import com.alnoVo.View.MyAssistActivity;
import com.alnoVo.module.download.view.DownloadAndUpdateActivity;
import com.alnoVo.View.base.BaseActivity;
import com.alnoVo.Widget.XxTopbar;
import com.alnoVo.prefs.PreferenceUtils;

public class MyManagerActivity extends BaseActivity {
    /**
     * Same object as this, set in onCreate, and used as the Context for the ActionStats calls.
     */
    private Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.view_my_manager);
        context = this;
        XxTopbar bar = (XxTopbar) findViewById(R.id.top_bar);
        bar.setTitle(R.string.topbar_main_manager);
        bar.showLeftButton();
        bar.setLeftButton(R.drawable.icon_back_normal, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                MyManagerActivity.this.finish();
            }
        });

        ImageView updateManagerTip = (ImageView) findViewById(R.id.update_manager_tip);
        boolean needUpdate = PreferenceUtils.getBoolean("update_manager_need_update", false);
        if (needUpdate) {
            updateManagerTip.setVisibility(View.VISIBLE);
        } else {
            updateManagerTip.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Reports the stop to ActivityLifecycleUtils after the superclass has handled it.
        ActivityLifecycleUtils.onActivityStop(this);
    }

    public void clickMyGift(View v) {
        if (LoginUtils.isLoggedIn()) {
            Intent intent = new Intent(this, MyGameGiftActivity.class);
            startActivity(intent);
        } else {
            ToastUtil.show(this, "需要登录后才能查看");
        }
        // The click is recorded even when the user is not logged in and no screen opens.
        ActionStats.onClickMyGift(context);
    }

    public void clickMyPlugin(View v) {
        Intent intent = new Intent(this, MyAssistActivity.class);
        startActivity(intent);
        ActionStats.onClickMyPlugin(context);
    }

    public void clickMsgNotification(View v) {
    }

    public void clickUpdateMgr(View v) {
        Intent intent = new Intent(this, DownloadAndUpdateActivity.class);
        // Sends tab position 1 in the INTENT_KEY_DOWNLOAD_AND_UPDATE_TAB_POSITION extra.
        intent.putExtra("INTENT_KEY_DOWNLOAD_AND_UPDATE_TAB_POSITION", 1);
        startActivity(intent);
        ActionStats.onClickUpdateManager(context);
    }

    public void clickDownloadMgr(View v) {
        Intent intent = new Intent(this, DownloadManagerActivity.class);
        startActivity(intent);
        ActionStats.onClickDownloadManager(context);
    }

}
