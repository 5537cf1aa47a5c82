package com.zenvania.shellserver.utils;

/**
 * The ways the engine's shell server can run: as the app, as adb's shell user, or as root.
 */
public class ShellModeUtils {

    public static final int MODE_APP = 0;
    public static final int MODE_SHELL = 1;
    public static final int MODE_ROOT = 2;

    public static String getModeName(int shellMode) {
        switch (shellMode) {
            case MODE_SHELL:
                return "shell";
            case MODE_ROOT:
                return "root";
            default:
                return "app";
        }
    }
}
