package app.crypto;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the string decoder that the callers name: each method hands the bytes back as
 * text, unchanged, and decodes nothing (an empty array gives "").
 */
public final class XorDecoder {
    private XorDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }

    public static String decrypt(byte[] data, int key) {
        return decode(data, key);
    }

    public static String decodeString(byte[] data, int key) {
        return decode(data, key);
    }

    public static String decryptString(byte[] data, int key) {
        return decode(data, key);
    }
}
