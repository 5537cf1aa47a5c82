package com.fenbevik.engine;

import android.content.Context;

import com.zenvania.core.TEngine;

/**
 * The app's handle on the script engine (TEngine): its version, its server addresses, starting a
 * script (after the root grant), whether one runs, and stopping it. One instance per process.
 */
public class ScriptEngineRunnerProxy {

    private static ScriptEngineRunnerProxy instance;

    private final Context context;

    private String verifyUrl;

    private String feedbackUrl;

    private String heartBreakUrl;

    private ScriptEngineRunnerListener listener;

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
        return TEngine.isRunning();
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

    /**
     * Gets root for the engine (mode 2: through the app's root shell) and starts param's script in
     * it with the server addresses set before; false when the engine could not start it.
     */
    public synchronized boolean doGentRoot(ScriptEngineRunnerListener listener, ScriptEngineRunnerParam param, int mode) {
        this.listener = listener;
        TEngine.setServerUrls(verifyUrl, feedbackUrl, heartBreakUrl);
        return TEngine.start(param.getFilePath(), param.getId());
    }

    public synchronized void doStop() {
        TEngine.stop();
        if (listener != null) {
            listener.release();
            listener = null;
        }
    }
}
