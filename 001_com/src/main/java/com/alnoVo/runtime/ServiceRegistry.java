package com.alnoVo.runtime;

import android.os.IBinder;

import java.util.HashMap;
import java.util.Map;

/**
 * Services of the app's process by key: one binds a Binder, others look it up.
 */
public class ServiceRegistry {

    private static final ServiceRegistry instance = new ServiceRegistry();

    private final Map<String, IBinder> services = new HashMap<String, IBinder>();

    public static ServiceRegistry getInstance() {
        return instance;
    }

    /**
     * Binds service under key, replacing any earlier one.
     */
    public synchronized void bind(String key, IBinder service) {
        services.put(key, service);
    }

    /**
     * The service bound under key, or null.
     */
    public synchronized IBinder getService(String key) {
        return services.get(key);
    }
}
