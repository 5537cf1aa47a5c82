package com.alnoVo.script;

import android.content.Context;
import android.content.Intent;

import com.alnoVo.View.xxApplication;
import com.alnoVo.config.AppConfig;
import com.alnoVo.util.AppContext;

/**
 * The script runtime (ScriptService, which hosts the engine in its own process): starts a local
 * script file in it, or stops it.
 */
public class ScriptRuntimeManager {

    private static final String SCRIPT_SERVICE = "com.alnoVo.Service.ScriptService";

    private static final ScriptClient scriptClient = new ScriptClient();

    public static ScriptClient getScriptClient() {
        return scriptClient;
    }

    /**
     * Stops the script service, and with it the running script.
     */
    public static void stopRuntimeProcesses() {
        Context context = AppContext.getContext();
        context.stopService(new Intent().setClassName(context, SCRIPT_SERVICE));
    }

    /** Starts scripts in the script service. */
    public static class ScriptClient {

        /**
         * Runs the script file at path (script id 0) for the game last started from the app.
         */
        public void startLocalScript(String path) {
            Context context = AppContext.getContext();
            Intent intent = new Intent().setClassName(context, SCRIPT_SERVICE);
            intent.putExtra(AppConfig.EXTRA_FILE_PATH, path);
            intent.putExtra(AppConfig.EXTRA_SCRIPT_ID, 0);
            if (xxApplication.currentGame != null) {
                intent.putExtra(AppConfig.EXTRA_PACKAGE_NAME, xxApplication.currentGame);
            }
            context.startService(intent);
        }
    }
}
