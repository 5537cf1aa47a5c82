package com.xxlib.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of files, as 32 hex digits, and comparing two of them.
 */
public class ai {

    /** The MD5 of the file, or "" when it can't be read. */
    public static String a(File file) {
        InputStream in = null;
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            in = new FileInputStream(file);
            byte[] buf = new byte[8192];
            int count;
            while ((count = in.read(buf)) != -1) {
                digest.update(buf, 0, count);
            }
            return String.format("%032x", new BigInteger(1, digest.digest()));
        } catch (IOException e) {
            return "";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** Whether two MD5s are the same, case aside; an empty one matches nothing. */
    public static boolean a(String md5, String other) {
        return md5 != null && other != null && md5.length() > 0 && md5.equalsIgnoreCase(other);
    }
}
