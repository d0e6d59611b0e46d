/*
 * Converts between 16-bit values and byte pairs in big-endian order, high byte first; the
 * one-argument readShort reads at offset 0.
 */
package com.vivo.secboxsdk.protocol;

/**
 * Reads the big-endian unsigned 16-bit numbers of a SecBox packet.
 */
public final class ShortReader {
    private ShortReader() {
    }

    public static int readShort(byte[] bytes) {
        return readShort(bytes, 0);
    }

    static int readShort(byte[] bytes, int offset) {
        // Masking with 0xff stops sign extension: bytes 0x12, 0xFF give 0x12FF = 4863, never a
        // negative number.
        return ((bytes[offset] & 0xff) << 8) | (bytes[offset + 1] & 0xff);
    }

    static void writeShort(byte[] bytes, int offset, int value) {
        bytes[offset] = (byte) (value >> 8);
        bytes[offset + 1] = (byte) value;
    }
}
