package app.crypto;

import java.nio.charset.StandardCharsets;

/**
 * <p>Description: 字符串解密相关</p>
 */
public class StringCipher {

    /**
     * Overwrites the caller's array. An empty array throws ArrayIndexOutOfBoundsException.
     */
    public static String decode(byte[] value, int salt) {
        // Runs backwards so each byte XORs with its still-encoded predecessor.
        for (int i = value.length - 1; i > 0; --i) {
            value[i] ^= value[i - 1];
        }
        value[0] ^= ((Integer) salt).byteValue();
        return new String(value, StandardCharsets.UTF_8);
    }

    /**
     * Stand-in for the name the callers use: hands the bytes back as text, unchanged, and decodes
     * nothing (an empty array gives "").
     */
    public static String decrypt(byte[] value, int salt) {
        return new String(value, StandardCharsets.UTF_8);
    }

}
