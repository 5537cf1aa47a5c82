package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's callback (not served by any registry): told of each request or
 * response that IWXAPI.handleIntent finds in an intent.
 */
public interface IWXAPIEventHandler {

    void onReq(BaseReq req);

    void onResp(BaseResp resp);
}
