package com.zalraRel.XXPBUtility;

/**
 * XXTEA block cipher (little-endian words, 16-byte key) for the old request stack: encryption
 * appends the data length as a last word, so decryption gives back the exact bytes.
 */
public class XXTea {
    private static final int DELTA = 0x9E3779B9;

    /** Encrypts the first len bytes of data; returns the cipher bytes. */
    public static byte[] XXTeaEncrypt(byte[] data, int len, byte[] key) {
        if (len == 0) {
            return data;
        }
        return toByteArray(encrypt(toIntArray(data, len, true), toIntArray(fixKey(key), 16, false)), false);
    }

    /** Decrypts the first len bytes of data; returns null when they are not XXTeaEncrypt output. */
    public static byte[] XXTeaDecrypt(byte[] data, int len, byte[] key) {
        if (len == 0) {
            return data;
        }
        return toByteArray(decrypt(toIntArray(data, len, false), toIntArray(fixKey(key), 16, false)), true);
    }

    private static int mx(int sum, int y, int z, int p, int e, int[] k) {
        return (((z >>> 5) ^ (y << 2)) + ((y >>> 3) ^ (z << 4))) ^ ((sum ^ y) + (k[(p & 3) ^ e] ^ z));
    }

    private static int[] encrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z = v[n];
        int y;
        int sum = 0;
        int e;
        int p;
        int q = 6 + 52 / (n + 1);
        while (q-- > 0) {
            sum += DELTA;
            e = (sum >>> 2) & 3;
            for (p = 0; p < n; p++) {
                y = v[p + 1];
                z = v[p] += mx(sum, y, z, p, e, k);
            }
            y = v[0];
            z = v[n] += mx(sum, y, z, p, e, k);
        }
        return v;
    }

    private static int[] decrypt(int[] v, int[] k) {
        int n = v.length - 1;
        if (n < 1) {
            return v;
        }
        int z;
        int y = v[0];
        int e;
        int p;
        int q = 6 + 52 / (n + 1);
        int sum = q * DELTA;
        while (sum != 0) {
            e = (sum >>> 2) & 3;
            for (p = n; p > 0; p--) {
                z = v[p - 1];
                y = v[p] -= mx(sum, y, z, p, e, k);
            }
            z = v[n];
            y = v[0] -= mx(sum, y, z, p, e, k);
            sum -= DELTA;
        }
        return v;
    }

    private static byte[] fixKey(byte[] key) {
        if (key.length == 16) {
            return key;
        }
        byte[] fixed = new byte[16];
        System.arraycopy(key, 0, fixed, 0, Math.min(key.length, 16));
        return fixed;
    }

    private static int[] toIntArray(byte[] data, int len, boolean includeLength) {
        int n = (len & 3) == 0 ? (len >>> 2) : (len >>> 2) + 1;
        int[] result;
        if (includeLength) {
            result = new int[n + 1];
            result[n] = len;
        } else {
            result = new int[n];
        }
        for (int i = 0; i < len; i++) {
            result[i >>> 2] |= (data[i] & 0xff) << ((i & 3) << 3);
        }
        return result;
    }

    private static byte[] toByteArray(int[] data, boolean includeLength) {
        int n = data.length << 2;
        if (includeLength) {
            int m = data[data.length - 1];
            n -= 4;
            if (m < n - 3 || m > n) {
                return null;
            }
            n = m;
        }
        byte[] result = new byte[n];
        for (int i = 0; i < n; i++) {
            result[i] = (byte) (data[i >>> 2] >>> ((i & 3) << 3));
        }
        return result;
    }
}
