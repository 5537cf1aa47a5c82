package com.alnoVo.Utils;

import android.util.Base64;

import com.misaRia.HttpManager;
import com.zalraRel.XXPBUtility.XXTea;

import java.io.UnsupportedEncodingException;

/**
 * Replies of the old request stack come as text: Base64 of the message encrypted with the app's
 * XXTea key (as com.misaRia.HttpManager sends and reads them).
 */
public class EncryptUtils {

	/** The message bytes of a reply text, whose characters are read in charset. */
	public static byte[] decrypt(String text, String charset) throws UnsupportedEncodingException {
		byte[] encrypted = Base64.decode(text.getBytes(charset), Base64.DEFAULT);
		return XXTea.XXTeaDecrypt(encrypted, encrypted.length, HttpManager.Key.getBytes());
	}
}
