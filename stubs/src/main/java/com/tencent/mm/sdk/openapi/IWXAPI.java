package com.tencent.mm.sdk.openapi;

import android.content.Intent;

/**
 * Stand-in for the WeChat SDK's API (not served by any registry); see WXAPIFactory.
 */
public interface IWXAPI {

    boolean registerApp(String appId);

    /** Hands the request to WeChat; its answer comes back through the app's .wxapi.WXEntryActivity. */
    boolean sendReq(BaseReq req);

    /** Reads WeChat's response from intent and tells handler; false when it holds none. */
    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
