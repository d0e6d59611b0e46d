/*
 * Callers build a packet from the required fields and add iv, aad and tag with the setters.
 * toBytes then sizes the whole buffer first and writes the 12-byte header, then each field's
 * two-byte length and bytes. PacketParser reads the fields back by the same order.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;

/**
 * A sealed SecBox packet. Layout (big-endian): magic 'S''B', total length (4 bytes), key version (2),
 * encrypt type (2), packet version 500 (2, at offset 10), then six length-prefixed (2 bytes) fields:
 * key token, iv, sealed key, aad, tag, ciphertext. PacketParser reads it back.
 */
public class CipherPacket {
    public static final int MAGIC = 0x5342;
    public static final int VERSION = 500;
    /**
     * 12 bytes: 2 for the magic, 4 for the total length and 2 each for key version, encrypt type
     * and packet version.
     */
    static final int HEADER_SIZE = 12;

    private final String keyToken;
    private final int keyVersion;
    private final int encryptType;
    private final byte[] ciphertext;
    private byte[] iv;
    private final byte[] sealedKey;
    private byte[] aad;
    private byte[] tag;

    public CipherPacket(String keyToken, int keyVersion, int encryptType, byte[] ciphertext, byte[] iv, byte[] sealedKey) {
        this.keyToken = keyToken;
        this.keyVersion = keyVersion;
        this.encryptType = encryptType;
        this.ciphertext = ciphertext;
        this.iv = iv;
        this.sealedKey = sealedKey;
    }

    /**
     * A null iv is ignored, so the constructor's value stays. setAad and setTag accept null, and a
     * null field is written as a zero-length field.
     */
    public void setIv(byte[] iv) {
        if (iv != null) {
            this.iv = iv;
        }
    }

    public void setAad(byte[] aad) {
        this.aad = aad;
    }

    public void setTag(byte[] tag) {
        this.tag = tag;
    }

    public byte[] getCiphertext() {
        return ciphertext;
    }

    public byte[] getIv() {
        return iv;
    }

    public byte[] toBytes() {
        // The order is fixed and must match PacketParser's field indexes 0 to 5. The token is
        // written as UTF-8 bytes.
        byte[][] fields = {keyToken == null ? null : keyToken.getBytes(StandardCharsets.UTF_8), iv, sealedKey, aad, tag, ciphertext};
        int size = HEADER_SIZE;
        for (byte[] field : fields) {
            // Example: a 2-byte token, 12-byte iv, 256-byte sealed key, no aad, 16-byte tag and
            // 100-byte ciphertext. The size is 12 + 6×2 + 386 = 410.
            size += 2 + (field == null ? 0 : field.length);
        }
        byte[] out = new byte[size];
        ShortReader.writeShort(out, 0, MAGIC);
        // The total length takes four bytes, written by hand with the high byte first. The fields
        // after it use two-byte writes.
        out[2] = (byte) (size >> 24);
        out[3] = (byte) (size >> 16);
        out[4] = (byte) (size >> 8);
        out[5] = (byte) size;
        ShortReader.writeShort(out, 6, keyVersion);
        ShortReader.writeShort(out, 8, encryptType);
        ShortReader.writeShort(out, 10, VERSION);
        int offset = HEADER_SIZE;
        for (byte[] field : fields) {
            int length = field == null ? 0 : field.length;
            // Each length goes in a two-byte prefix, so a field's length has to fit in two bytes.
            ShortReader.writeShort(out, offset, length);
            offset += 2;
            // An empty field writes only its zero prefix, and PacketParser reads it back as null,
            // not as an empty array.
            if (length > 0) {
                System.arraycopy(field, 0, out, offset, length);
                offset += length;
            }
        }
        return out;
    }
}
