package com.alnoVo.common;

import android.util.Base64;

/**
 * Base64 文本转字节（标准字母表，可带换行）。
 */
public class Base64Util {

    /** The bytes text encodes; IllegalArgumentException when it is not Base64. */
    public static byte[] decode(String text) {
        return Base64.decode(text, Base64.DEFAULT);
    }
}
