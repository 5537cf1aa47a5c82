package com.xxlib.utils.f;

import com.xxlib.utils.t;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unzips an archive into a folder.
 */
public class d {

    /** Unzips zipPath into dir (entries outside dir are refused); false when it fails. */
    public static boolean a(String zipPath, String dir) {
        ZipInputStream in = null;
        try {
            in = new ZipInputStream(new FileInputStream(zipPath));
            String root = new File(dir).getCanonicalPath() + File.separator;
            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                File target = new File(dir, entry.getName());
                if (!target.getCanonicalPath().startsWith(root)) {
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else {
                    t.a(target.getPath(), new NoCloseStream(in));
                }
            }
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Lets t.a read one entry without closing the archive. */
    private static class NoCloseStream extends java.io.FilterInputStream {
        NoCloseStream(java.io.InputStream in) {
            super(in);
        }

        @Override
        public void close() {
        }
    }
}
