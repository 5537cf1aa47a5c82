package com.alnoVo.Utils;

import java.io.UnsupportedEncodingException;

/**
 * The UTF-8 bytes of a string.
 */
public class StringtoBytes {

	public static byte[] getBytes(String text) {
		try {
			return text.getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			return text.getBytes();
		}
	}
}
