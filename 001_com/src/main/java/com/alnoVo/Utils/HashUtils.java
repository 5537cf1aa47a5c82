package com.alnoVo.Utils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.zip.CRC32;
import java.util.zip.CheckedInputStream;

/**
 * CRC32 hash of a text (its UTF-8 bytes); download tasks and their rows are keyed by the hash of
 * the download URL.
 */
public class HashUtils {

    public static long hash(String text) throws IOException {
        CheckedInputStream in = new CheckedInputStream(new ByteArrayInputStream(text.getBytes("UTF-8")), new CRC32());
        byte[] buffer = new byte[1024];
        while (in.read(buffer) != -1) {
        }
        in.close();
        return in.getChecksum().getValue();
    }
}
