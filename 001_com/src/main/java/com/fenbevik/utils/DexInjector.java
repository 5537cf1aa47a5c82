package com.fenbevik.utils;

import android.util.Log;

/**
 * Puts the script engine's dex on the class path. The engine is a host that can't be had here:
 * its stand-in (com.zenvania.core.TEngine) is already on the class path, so this only checks that
 * the engine class loads from it.
 */
public class DexInjector {

    /** True when className can be loaded (dexPath, optimizedDir and libPath are the engine's files). */
    public static boolean inject(String dexPath, String optimizedDir, String libPath, String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            Log.e("DexInjector", "no " + className + " for " + dexPath);
            return false;
        }
    }
}
