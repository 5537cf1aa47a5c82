/*
 * Turns connectivity broadcasts into three handler messages: a switch to mobile data, a return to
 * Wi-Fi, or no network. It remembers the last state it saw so that the switch messages are sent
 * only on a real change. On API levels above 19 it does nothing.
 */
package com.alnoVo.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.util.Log;

import com.alnoVo.DanMuKu.Tool.NetworkUtil;

public class ConnectTypeReceiver extends BroadcastReceiver
{
    public static int retryFlag =1;
 Handler handler;
    public ConnectTypeReceiver(Handler handler)
    {
        this.handler = handler;
    }
    /**
     * Starts as null, so the first broadcast on mobile or Wi-Fi records the state without sending
     * a switch message.
     */
    private NetworkState networkState;
    /**
     * Message codes used as the what field of the messages sent to the handler passed to the
     * constructor.
     */
    public static int MSG_SWITCH_TO_MOBILE = 10000;
    public static int MSG_WIFI_RECONNECTED = 10001;
    public static int MSG_NO_NETWORK = 10002;
    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Only API 19 and lower are handled; newer devices get no messages from this receiver.
        if (Build.VERSION.SDK_INT > 19) {return;}
        try {
        ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectMgr == null) {return;}

        NetworkInfo wifiInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo gprs3GInfo = connectMgr.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);

        // A missing NetworkInfo gives a null state, which skips the first two branches; the Wi-Fi
        // branch needs only a Wi-Fi state.
        NetworkInfo.State wifiState = wifiInfo==null?null: wifiInfo.getState();
        NetworkInfo.State mobileState = gprs3GInfo==null?null:gprs3GInfo.getState();
        if ((wifiState != null && mobileState != null)
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED == mobileState

          ) {
            // The switch is reported only when coming from Wi-Fi or from no connection, and only
            // if NetworkUtil also sees a network that is not Wi-Fi.
            if ((networkState == NetworkState.WIFI ||
                    networkState == NetworkState.NO_CONNECT)
                    && NetworkUtil.isNetworkAvailable(context)
                    && !NetworkUtil.isWifiConnected(context)){
                handler.sendEmptyMessage(MSG_SWITCH_TO_MOBILE);
            }
            networkState = NetworkState.UNWIFI;

            Log.e("wifiState","1");
        } else if (wifiState != null && mobileState != null
                && NetworkInfo.State.CONNECTED != wifiState
                && NetworkInfo.State.CONNECTED != mobileState ) {
            //无网络
            networkState = NetworkState.NO_CONNECT;
            // Unlike the other branches, no network sends its message on every matching broadcast,
            // including repeats.
            retryFlag =1;
            handler.sendEmptyMessage(MSG_NO_NETWORK);
            Log.e("wifiState","2");
        } else if(wifiState != null
                && NetworkInfo.State.CONNECTED == wifiState) {
            //切换到wifi

            if (networkState == NetworkState.UNWIFI ||
                    networkState == NetworkState.NO_CONNECT){
                // Sent only when coming from mobile data or no connection, so repeated Wi-Fi
                // broadcasts stay silent.
                handler.sendEmptyMessage(MSG_WIFI_RECONNECTED);
            }

            networkState = NetworkState.WIFI;
            retryFlag =1;
            Log.e("wifiState","3");
        }
        }catch (Exception e)
        {
            e.printStackTrace();
        }
    }
}
