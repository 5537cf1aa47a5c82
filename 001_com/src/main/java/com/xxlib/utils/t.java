package com.xxlib.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File helpers: write a stream to a file, make, delete and empty folders.
 */
public class t {

    /**
     * Writes everything in from to the file at path (its folder is made first), then closes from.
     */
    public static void a(String path, InputStream from) throws IOException {
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buf = new byte[8192];
            int count;
            while ((count = from.read(buf)) != -1) {
                out.write(buf, 0, count);
            }
        } finally {
            out.close();
            from.close();
        }
    }

    /**
     * Makes the folder at path and the folders above it.
     */
    public static void f(String path) {
        new File(path).mkdirs();
    }

    /**
     * Deletes the file or folder at path with everything in it.
     */
    public static void g(String path) {
        delete(new File(path));
    }

    /**
     * Deletes everything inside the folder at path, keeping the folder.
     */
    public static void h(String path) {
        File[] children = new File(path).listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
    }

    private static void delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }
}
