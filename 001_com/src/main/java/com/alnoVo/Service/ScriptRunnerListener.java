package com.alnoVo.Service;

import android.app.Service;
import android.content.Context;

import com.fenbevik.engine.ScriptEngineRunnerListener;

/**
 * The script service's listener of the engine it started, for that service; released when the
 * script stops or the service ends.
 */
public class ScriptRunnerListener implements ScriptEngineRunnerListener {
    private Service service;
    private Context context;

    public ScriptRunnerListener(Service service, Context context) {
        this.service = service;
        this.context = context;
    }

    @Override
    public void release() {
        service = null;
        context = null;
    }
}
