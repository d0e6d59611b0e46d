package OOOOOo;

import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the string decoder that the callers name: it hands the bytes back as text,
 * unchanged, and decodes nothing (an empty array gives "").
 */
public final class O0O0Oo_2 {
    private O0O0Oo_2() {
    }

    public static String O0ooOO(byte[] data, int key) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
