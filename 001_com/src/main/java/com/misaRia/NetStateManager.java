/*
 * Tracks which kind of network the device is using: Wi-Fi, mobile, or none. The state is kept in
 * the static CUR_NETSTATE, which other code can read. It is refreshed by onReceive on each
 * broadcast and by getState when called directly. getState also returns the state as a string.
 */
package com.misaRia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Message;

import com.alnoVo.Utils.ToastShow;

public class NetStateManager extends BroadcastReceiver {

    private static Context mContext;
    /**
     * Static, so every receiver instance and getState share it; it reads Mobile until the first
     * update.
     */
    public static NetState CUR_NETSTATE = NetState.Mobile;
    private ToastShow toast;

    public enum NetState {
        Mobile, WIFI, NOWAY;
    }

    /**
     * Message what 0 shows a Wi-Fi notice and 1 a no-connection notice. It relies on toast having
     * been set by onReceive first.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    toast.show("当前网络状态：WIFI");
                    break;
                case 1:
                    toast.show("当前无网络连接");
                    break;
            }
        }
    };

    /**
     * 网络状态监听
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        toast = new ToastShow(context);
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // An active network whose type name is neither "WIFI" nor "mobile", such as ethernet,
        // leaves CUR_NETSTATE at its previous value.
        if (activeNetInfo != null) {
            // The Wi-Fi match is case-sensitive while the mobile match on the next branch ignores
            // case.
            if (activeNetInfo.getTypeName().equals("WIFI")) {
                CUR_NETSTATE = NetState.WIFI;
            } else if (activeNetInfo.getTypeName().equalsIgnoreCase("mobile")) {
                CUR_NETSTATE = NetState.Mobile;
            }
        } else {
            CUR_NETSTATE = NetState.NOWAY;
        }
    }

    public static String getState(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        if (activeNetInfo != null) {
            if (activeNetInfo.getTypeName().equals("WIFI")) {

                CUR_NETSTATE = NetState.WIFI;
                return "WIFI";
            } else if (activeNetInfo.getTypeName().equalsIgnoreCase("mobile")) {
                CUR_NETSTATE = NetState.Mobile;
                return "Mobile";
            }

        } else {
            CUR_NETSTATE = NetState.NOWAY;
            return "NOWAY";
        }
        // Reached for an unrecognised network type: it reports NOWAY but leaves CUR_NETSTATE
        // unchanged, so the two can disagree.
        return "NOWAY";

    }

}
