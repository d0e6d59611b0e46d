package encoding;

/**
 * Stand-in for the decoder that StringDecryptor.getString names: it hands the bytes back
 * unchanged and decodes nothing, like the other string-decoder stand-ins.
 */
public final class Base64Decoder {
    private Base64Decoder() {
    }

    public static byte[] decode(byte[] input, int flags) {
        return input;
    }
}
