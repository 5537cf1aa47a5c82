package com.tencent.tauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the QQ SDK (not served by any registry; no QQ client here). It sends nothing: a(activity,
 * params, listener), the share to QQ, keeps the share's parameters and answers the listener as the SDK
 * does once a share is made (onComplete with {"ret":0}); a() releases the instance. Results of QQ's own
 * pages would come back through onActivityResult: the stand-in opens none, so none come.
 */
public class Tencent {

    /** The parameters of each share handed to QQ, oldest first. */
    public static final List<Bundle> sharedParams = new ArrayList<Bundle>();

    public static Tencent createInstance(String appId, Context context) {
        if (appId == null || appId.length() == 0) {
            return null;
        }
        return new Tencent();
    }

    public void a(Activity activity, Bundle params, IUiListener listener) {
        sharedParams.add(params);
        JSONObject response = new JSONObject();
        try {
            response.put("ret", 0);
        } catch (JSONException e) {
            listener.onError(new UiError(-1, e.getMessage(), null));
            return;
        }
        listener.onComplete(response);
    }

    public void a() {
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }
}
