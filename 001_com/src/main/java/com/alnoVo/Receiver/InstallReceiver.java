package com.alnoVo.Receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.alnoVo.listener.AppChangeListener;
import com.alnoVo.listener.AppChangeType;
import com.alnoVo.util.AppContext;

import java.util.ArrayList;

/**
 * Receives package added/removed broadcasts and passes them to the registered AppChangeListeners.
 */
public class InstallReceiver extends BroadcastReceiver {

    private static final ArrayList<Object> listeners = new ArrayList<>();
    private static InstallReceiver receiver;

    public static void register(Object listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
        if (receiver == null) {
            receiver = new InstallReceiver();
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_PACKAGE_ADDED);
            filter.addAction(Intent.ACTION_PACKAGE_REMOVED);
            filter.addDataScheme("package");
            AppContext.getContext().registerReceiver(receiver, filter);
        }
    }

    public static void unregister(Object listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            AppContext.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getData() == null) {
            return;
        }
        String packageName = intent.getData().getSchemeSpecificPart();
        AppChangeType type;
        if (Intent.ACTION_PACKAGE_ADDED.equals(intent.getAction())) {
            type = AppChangeType.install;
        } else if (Intent.ACTION_PACKAGE_REMOVED.equals(intent.getAction())) {
            type = AppChangeType.uninstall;
        } else {
            return;
        }
        for (Object listener : new ArrayList<>(listeners)) {
            if (listener instanceof AppChangeListener) {
                ((AppChangeListener) listener).onAppChanged(type, packageName);
            }
        }
    }
}
