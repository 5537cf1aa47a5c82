package com.xxlib.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;

/**
 * Base of the in-game overlay service: the game it serves, whether it has started, showing and
 * hiding its views, and its ongoing notification (built by the subclass in createNotification).
 */
public abstract class DanMuKuBaseService extends Service {

    /** Package of the game the overlay is serving. */
    public static String gamePkgName = "";
    /** Set once the first start command has added the views. */
    public static boolean isStarted = false;

    public abstract void showFloatView();

    public abstract void hideFloatView();

    public abstract void stopGameService();

    /**
     * Shows the service's ongoing notification: title and content, opening activityClass.
     */
    public void showNotification(Context context, int notificationId, int iconResId, String title, String content, Class activityClass) {
        createNotification(context, notificationId, iconResId, title, content, activityClass);
    }

    public void cancelNotification(int notificationId) {
        ((NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE)).cancel(notificationId);
        onCancelNotification(notificationId);
    }

    protected abstract void createNotification(Context context, int notificationId, int iconResId, String title, String content, Class activityClass);

    protected void onCancelNotification(int id) {
    }
}
