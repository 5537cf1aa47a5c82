package com.zalraRel.XXPBUtility;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import org.junit.Test;

/**
 * XXTea gives back the exact bytes it encrypted, for every length, and scrambles them on the way.
 */
public class XXTeaTest {
    private static final byte[] KEY = "PLACEHOLDER_XXTEA_KEY".getBytes(StandardCharsets.UTF_8);

    @Test
    public void decryptGivesBackTheData() {
        for (int len = 1; len < 40; len++) {
            byte[] data = new byte[len];
            for (int i = 0; i < len; i++) {
                data[i] = (byte) (i * 37 + len);
            }
            byte[] encrypted = XXTea.XXTeaEncrypt(data, data.length, KEY);
            assertEquals(0, encrypted.length % 4);
            assertFalse(Arrays.equals(data, Arrays.copyOf(encrypted, len)));
            assertArrayEquals(data, XXTea.XXTeaDecrypt(encrypted, encrypted.length, KEY));
        }
    }
}
