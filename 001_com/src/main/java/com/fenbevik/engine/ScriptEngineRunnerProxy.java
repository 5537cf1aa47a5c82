package com.fenbevik.engine;

import android.content.Context;

import com.zenvania.core.TEngine;

/**
 * The app's handle on the script engine (TEngine): its version, its server addresses, whether a
 * script runs, and stopping it. One instance per process.
 */
public class ScriptEngineRunnerProxy {

    private static ScriptEngineRunnerProxy instance;

    private final Context context;

    private String verifyUrl;

    private String feedbackUrl;

    private String heartBreakUrl;

    private boolean running;

    private ScriptEngineRunnerProxy(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized ScriptEngineRunnerProxy newInstance(Context context) {
        if (instance == null) {
            instance = new ScriptEngineRunnerProxy(context);
        }
        return instance;
    }

    public String getEngineVersion() {
        return TEngine.getVersion();
    }

    public synchronized boolean isRunning() {
        return running;
    }

    public void setVerifyUrl(String url) {
        verifyUrl = url;
    }

    public void setFeedbackUrl(String url) {
        feedbackUrl = url;
    }

    public void setHeartBreakUrl(String url) {
        heartBreakUrl = url;
    }

    public synchronized void doStop() {
        running = false;
    }
}
