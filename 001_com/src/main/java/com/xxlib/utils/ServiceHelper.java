package com.xxlib.utils;

import android.app.Service;

/**
 * Ends a service's foreground state and stops it.
 */
public class ServiceHelper {

    public static void release(Service service) {
        service.stopForeground(true);
        service.stopSelf();
    }
}
