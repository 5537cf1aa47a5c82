package com.alnoVo.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Tells its listener whether the running script is in the foreground, from the
 * "com.alnoVo.script_state" broadcast (extra "foreground").
 */
public class ScriptStateReceiver extends BroadcastReceiver {
    public static final String ACTION = "com.alnoVo.script_state";

    private Context context;
    private StateListener listener;

    public ScriptStateReceiver(Context context) {
        this.context = context;
    }

    public void register(StateListener listener) {
        this.listener = listener;
        context.registerReceiver(this, new IntentFilter(ACTION));
    }

    public void unregister() {
        if (listener != null) {
            listener = null;
            context.unregisterReceiver(this);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (listener != null) {
            listener.onStateChanged(intent.getBooleanExtra("foreground", false));
        }
    }

    public interface StateListener {
        void onStateChanged(boolean isForeground);
    }
}
