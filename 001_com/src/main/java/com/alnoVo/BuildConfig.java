package com.alnoVo;

public final class BuildConfig {
    public final static boolean DEBUG = false;
}
