/*
 * On every broadcast it receives, registers the app ID with the WeChat SDK API and catches every
 * Throwable, so no error escapes onReceive.
 */
package com.TeldeLin.Share;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.openapi.WXAPIFactory;

public class WechatReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            WXAPIFactory.createWXAPI(context, "WECHAT_APP_ID", true).registerApp("WECHAT_APP_ID");
        } catch (Throwable e) {
        }
    }
}
