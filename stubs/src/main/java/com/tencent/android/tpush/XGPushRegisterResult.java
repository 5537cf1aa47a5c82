package com.tencent.android.tpush;

/**
 * Stand-in for the Tencent XG push SDK's registration result (not served by any registry): holds a
 * token that is never issued, since nothing registers.
 */
public class XGPushRegisterResult {

    public String getToken() {
        return "";
    }
}
