package strings;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the string decoder that the caller names: hands the bytes back as text, unchanged,
 * and decodes nothing (an empty array gives "").
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
