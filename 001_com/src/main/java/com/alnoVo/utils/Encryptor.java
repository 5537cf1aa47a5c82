package com.alnoVo.utils;

import android.util.Base64;

import com.misaRia.HttpManager;
import com.zalraRel.XXPBUtility.XXTea;

import java.nio.charset.Charset;

/**
 * 请求参数加密：用应用的 XXTea 密钥加密文本，再做 Base64（不换行）。
 */
public class Encryptor {

    public static String encrypt(String text) {
        byte[] data = text.getBytes(Charset.forName("UTF-8"));
        byte[] encrypted = XXTea.XXTeaEncrypt(data, data.length, HttpManager.Key.getBytes());
        return Base64.encodeToString(encrypted, Base64.NO_WRAP);
    }
}
