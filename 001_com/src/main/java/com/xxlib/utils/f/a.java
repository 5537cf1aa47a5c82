package com.xxlib.utils.f;

import android.content.Context;

import com.xxlib.utils.t;

import java.io.IOException;

/**
 * Copies a file of the app's assets out to a path.
 */
public class a {

    /** Copies asset name to targetPath; false when the asset is missing or can't be written. */
    public static boolean a(Context context, String name, String targetPath) {
        try {
            t.a(targetPath, context.getAssets().open(name));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
