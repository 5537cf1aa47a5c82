package com.alnoVo.server;

/**
 * Backend stand-in for senior membership (VIP): GET /senior/check answers JSON with ret 0 and
 * status 1, i.e. nobody is a member (status 0 would be one).
 */
public class SeniorHandler implements Area {
    static final int STATUS_NOT_MEMBER = 1;

    @Override
    public void register(Router router) {
        router.add("/senior/check", exchange -> exchange.replyJson("{\"ret\":0,\"status\":" + STATUS_NOT_MEMBER + "}"));
    }
}
