package com.xxlib.utils.status;

/**
 * The overlay's connection state: -1 until the service has connected.
 */
public class StatusHolder {
    public static volatile int state = -1;
}
