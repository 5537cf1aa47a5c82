package com.zenvania.core;

/**
 * Stand-in for the script engine (a native host that can't be had here): it reports its version
 * and runs no script.
 */
public class TEngine {

    public static final int VERSION_CODE = 1;
    public static final String VERSION = "1.0";

    public static int getVersionCode() {
        return VERSION_CODE;
    }

    public static String getVersion() {
        return VERSION;
    }
}
