package com.xxlib.utils;

/**
 * Small system helpers.
 */
public class SystemUtils {

    /**
     * An IPv4 address held in an int, lowest byte first (as the server sends it), as "a.b.c.d".
     */
    public static String formatAddress(int ip) {
        return (ip & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >>> 24) & 0xFF);
    }
}
