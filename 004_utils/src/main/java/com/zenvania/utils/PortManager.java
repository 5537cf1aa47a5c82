/*
 * Maps a tag and shell mode to a derived port number, alongside two fixed keeper ports.
 */
package com.zenvania.utils;

import com.zenvania.shellserver.utils.ShellModeUtils;

public class PortManager {

    public static int getKeeperPort(boolean isKeeper) {
        return isKeeper ? 8043 : 8023;
    }

    public static int getSocketPort(String tag, int shellMode) {
        tag = tag + ":" + ShellModeUtils.getModeName(shellMode);
        // abs(hash) % 6789 followed by steps of 200 always lands in 6000–6788; for example, 150
        // becomes 6150.
        int port = Math.abs(tag.hashCode()) % 6789;
        while(port < 6000) {
            port += 200;
        }
        return port;
    }
}
