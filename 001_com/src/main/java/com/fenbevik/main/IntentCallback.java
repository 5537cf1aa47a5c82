package com.fenbevik.main;

import android.content.Intent;

/**
 * Receives the intents that ScriptProcessReceiver gets from the script process.
 */
public interface IntentCallback {

    void onCallback(Intent intent);
}
