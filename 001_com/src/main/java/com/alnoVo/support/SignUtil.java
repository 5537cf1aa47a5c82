package com.alnoVo.support;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Signs a page address for the app's web pages: adds the logged-in uin, the time (seconds) and
 * sign, the MD5 (hex) of uin, time and login key, so the page can tell the user without the key.
 * Logged out, the address stays as it is.
 */
public class SignUtil {

    public static String buildSignature(String url) {
        if (url == null || !LoginUtil.isLoggedIn()) {
            return url;
        }
        long uin = LoginUtil.getLoginData().getUin();
        long time = System.currentTimeMillis() / 1000;
        String sign = md5(uin + "" + time + LoginUtil.getLoginData().getLoginKey());
        return url + (url.contains("?") ? "&" : "?") + "uin=" + uin + "&t=" + time + "&sign=" + sign;
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
