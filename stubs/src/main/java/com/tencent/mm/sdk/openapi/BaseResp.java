package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's response type (not served by any registry): WeChat's answer to a
 * request, errCode 0 when it was carried out, -2 when the user cancelled it, any other when it failed.
 */
public class BaseResp {

    public int errCode;

    public String errStr;

    public String transaction;
}
