package com.zenvania.core;

import java.io.File;

/**
 * Stand-in for the script engine (a native host that can't be had here): it reports its version,
 * keeps the server addresses it is given (verify, feedback, heartbeat) and the script it is asked
 * to run. Running a script only records it (a script file must be there); nothing is executed.
 */
public class TEngine {

    public static final int VERSION_CODE = 1;
    public static final String VERSION = "1.0";

    private static String verifyUrl;
    private static String feedbackUrl;
    private static String heartBreakUrl;
    private static String runningScript;
    private static int runningScriptId;

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersion() {
        return VERSION;
    }

    public static synchronized void setServerUrls(String verify, String feedback, String heartBreak) {
        verifyUrl = verify;
        feedbackUrl = feedback;
        heartBreakUrl = heartBreak;
    }

    public static synchronized String getVerifyUrl() {
        return verifyUrl;
    }

    public static synchronized String getFeedbackUrl() {
        return feedbackUrl;
    }

    public static synchronized String getHeartBreakUrl() {
        return heartBreakUrl;
    }

    /** Starts the script file at path; false when there is no such file. */
    public static synchronized boolean start(String path, int scriptId) {
        if (path == null || !new File(path).isFile()) {
            return false;
        }
        runningScript = path;
        runningScriptId = scriptId;
        return true;
    }

    public static synchronized void stop() {
        runningScript = null;
        runningScriptId = 0;
    }

    public static synchronized boolean isRunning() {
        return runningScript != null;
    }

    /** The file of the running script, or null. */
    public static synchronized String getRunningScript() {
        return runningScript;
    }

    public static synchronized int getRunningScriptId() {
        return runningScriptId;
    }
}
