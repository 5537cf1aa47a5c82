package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WeChat SDK (not served by any registry; no WeChat client here). It sends nothing:
 * registerApp accepts the app; sendReq keeps the request and answers as WeChat does once a share is
 * made, by starting the app's "package.wxapi.WXEntryActivity" with the response (errCode 0) in the
 * intent's extras; handleIntent reads such a response back and tells the handler.
 */
public class WXAPIFactory {

    static final String EXTRA_ERR_CODE = "wxapi_resp_errcode";
    static final String EXTRA_ERR_STR = "wxapi_resp_errstr";
    static final String EXTRA_TRANSACTION = "wxapi_transaction";

    /** Requests handed to WeChat, oldest first. */
    public static final List<BaseReq> sentRequests = new ArrayList<BaseReq>();

    public static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
        return new Api(context, appId);
    }

    /** The intent WeChat starts the app's entry activity with to give resp back. */
    public static Intent responseIntent(Context context, BaseResp resp) {
        Intent intent = new Intent();
        intent.setClassName(context.getPackageName(), context.getPackageName() + ".wxapi.WXEntryActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra(EXTRA_ERR_CODE, resp.errCode);
        intent.putExtra(EXTRA_ERR_STR, resp.errStr);
        intent.putExtra(EXTRA_TRANSACTION, resp.transaction);
        return intent;
    }

    private static class Api implements IWXAPI {
        private final Context context;

        Api(Context context, String appId) {
            this.context = context;
        }

        @Override
        public boolean registerApp(String appId) {
            return true;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            sentRequests.add(req);
            BaseResp resp = new BaseResp();
            resp.errCode = 0;
            resp.transaction = req.transaction;
            context.startActivity(responseIntent(context, resp));
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || handler == null) {
                return false;
            }
            if (!intent.hasExtra(EXTRA_ERR_CODE)) {
                return false;
            }
            BaseResp resp = new BaseResp();
            resp.errCode = intent.getIntExtra(EXTRA_ERR_CODE, 0);
            resp.errStr = intent.getStringExtra(EXTRA_ERR_STR);
            resp.transaction = intent.getStringExtra(EXTRA_TRANSACTION);
            handler.onResp(resp);
            return true;
        }
    }
}
