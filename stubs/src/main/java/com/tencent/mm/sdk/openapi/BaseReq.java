package com.tencent.mm.sdk.openapi;

/**
 * Stand-in for the WeChat SDK's request type (not served by any registry): a request between the
 * app and WeChat, named by its transaction.
 */
public class BaseReq {

    public String transaction;
}
