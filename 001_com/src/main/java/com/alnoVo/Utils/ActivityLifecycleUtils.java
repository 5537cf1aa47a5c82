package com.alnoVo.Utils;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.protocol.message.ConnectType;

/**
 * Screen lifecycle and network state helpers: the last stopped screen and the current connection type.
 */
public class ActivityLifecycleUtils {
    private static String lastStoppedActivity;

    public static void onActivityStop(Activity activity) {
        lastStoppedActivity = activity.getClass().getName();
    }

    /**
     * EConnect_NoWeb without a connected network, else wifi or mobile.
     */
    public static ConnectType getConnectType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return ConnectType.EConnect_NoWeb;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? ConnectType.EConnect_Wifi : ConnectType.EConnect_Mobile;
    }
}
