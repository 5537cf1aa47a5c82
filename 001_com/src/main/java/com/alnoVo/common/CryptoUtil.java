package com.alnoVo.common;

import com.zalraRel.XXPBUtility.XXTea;

/**
 * 链接参数、推送内容的解密：与请求协议相同的 XXTea（16 字节密钥，末尾一个字记录原长度）。
 */
public class CryptoUtil {

    /** Decrypts the first len bytes of data with key; null when they are not XXTea output. */
    public static byte[] decrypt(byte[] data, int len, byte[] key) {
        return XXTea.XXTeaDecrypt(data, len, key);
    }
}
