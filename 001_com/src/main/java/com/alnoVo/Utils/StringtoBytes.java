package com.alnoVo.Utils;

import java.nio.charset.Charset;

/**
 * A string's UTF-8 bytes.
 */
public class StringtoBytes {

    public static byte[] getBytes(String text) {
        return text.getBytes(Charset.forName("UTF-8"));
    }
}
