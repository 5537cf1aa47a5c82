package com.alnoVo.Receiver;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.misaRia.NetStateManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ConnectTypeReceiverTest {

    private final Context context = RuntimeEnvironment.getApplication();
    private final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

    private void network(boolean wifi, boolean mobile) {
        NetworkInfo w = info(ConnectivityManager.TYPE_WIFI, wifi);
        NetworkInfo m = info(ConnectivityManager.TYPE_MOBILE, mobile);
        shadowOf(cm).setActiveNetworkInfo(wifi ? w : mobile ? m : null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, w);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, m);
    }

    private static NetworkInfo info(int type, boolean up) {
        NetworkInfo info = ShadowNetworkInfo.newInstance(up ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
                type, 0, true, up ? NetworkInfo.State.CONNECTED : NetworkInfo.State.DISCONNECTED);
        ReflectionHelpers.setField(info, "mTypeName", type == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE");
        return info;
    }

    @Test
    public void networkChangesReachOwnersHandler() {
        final List<Integer> got = new ArrayList<>();
        Handler owner = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                got.add(msg.what);
            }
        };
        ConnectTypeReceiver receiver = new ConnectTypeReceiver(owner);
        int sdk = Build.VERSION.SDK_INT;
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", 19);
        try {
            Intent change = new Intent(ConnectivityManager.CONNECTIVITY_ACTION);
            network(true, false);
            receiver.onReceive(context, change);
            network(false, true);
            receiver.onReceive(context, change);
            receiver.onReceive(context, change);
            network(false, false);
            receiver.onReceive(context, change);
            network(true, false);
            receiver.onReceive(context, change);
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList(ConnectTypeReceiver.MSG_SWITCH_TO_MOBILE, ConnectTypeReceiver.MSG_NO_NETWORK,
                ConnectTypeReceiver.MSG_WIFI_RECONNECTED), got);
    }

    @Test
    public void netStateManagerFollowsActiveNetwork() {
        NetStateManager manager = new NetStateManager();
        network(false, false);
        manager.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetStateManager.NetState.NOWAY, NetStateManager.CUR_NETSTATE);
        network(true, false);
        assertEquals("WIFI", NetStateManager.getState(context));
        assertEquals(NetStateManager.NetState.WIFI, NetStateManager.CUR_NETSTATE);
        network(false, true);
        assertEquals("Mobile", NetStateManager.getState(context));
        manager.onReceive(context, new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        assertEquals(NetStateManager.NetState.Mobile, NetStateManager.CUR_NETSTATE);
    }
}
