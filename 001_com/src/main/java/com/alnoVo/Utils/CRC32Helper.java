package com.alnoVo.Utils;

import java.util.zip.CRC32;

/**
 * The CRC32 of bytes, as the download rows of a soft are keyed by it.
 */
public class CRC32Helper {

	public static long translate(byte[] bytes) {
		CRC32 crc32 = new CRC32();
		crc32.update(bytes);
		return crc32.getValue();
	}
}
