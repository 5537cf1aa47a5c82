package com.xxlib.utils.a;

import java.io.File;

/**
 * File helper: deletes one file.
 */
public class b {

    /** Deletes the file at path; true when it is gone. */
    public static boolean a(String path) {
        File file = new File(path);
        return !file.exists() || file.delete();
    }
}
