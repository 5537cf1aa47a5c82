package com.alnoVo.DanMuKu.Main;

import android.content.Context;

/**
 * The user's role on the overlay's connection: reported once per connection, forgotten on reset.
 */
class ConnectHelper {

    interface ReportCallback {
        void onReported(int roleCode);
    }

    static int reportedRole = -1;

    static void reset() {
        reportedRole = -1;
    }

    /** A logged-out user reports role 0. */
    static void reportRole(Context context, boolean loggedIn, int roleCode, ReportCallback callback) {
        reportedRole = loggedIn ? roleCode : 0;
        if (callback != null) {
            callback.onReported(reportedRole);
        }
    }
}
