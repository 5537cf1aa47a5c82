package com.zenvania.shellserver.utils;

import com.zenvania.utils.SuShellTool;

/**
 * Runs a command in the app's own shell and returns what it printed, untrimmed.
 */
public class ShellUtils {

    public static String exec(String command) {
        return SuShellTool.getInstance().execCommand(command, false).getSucMsg();
    }
}
