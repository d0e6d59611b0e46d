/*
 * Everything is parsed in the constructor. The getters only hand out the copied fields, and only
 * when the whole parse succeeded.
 */
package com.vivo.secboxsdk.protocol;

import java.nio.charset.StandardCharsets;

/**
 * Reads a packet written by CipherPacket.toBytes. A malformed packet gives a null header and null fields.
 */
public class PacketParser {
    private CryptoHeader header;
    private final byte[][] fields = new byte[6][];

    public PacketParser(byte[] raw) {
        // Only the minimum size and the magic are checked up front. The length and version words
        // in the header are not read; the walk depends on the per-field prefixes.
        if (raw == null || raw.length < CipherPacket.HEADER_SIZE || ShortReader.readShort(raw, 0) != CipherPacket.MAGIC) {
            return;
        }
        int offset = CipherPacket.HEADER_SIZE;
        for (int i = 0; i < fields.length; i++) {
            // Returning here, or at the next check, leaves header null. Every getter then returns
            // null, even for fields copied before the packet ran short.
            if (offset + 2 > raw.length) {
                return;
            }
            int length = ShortReader.readShort(raw, offset);
            offset += 2;
            if (offset + length > raw.length) {
                return;
            }
            // A zero length leaves the slot null, so an empty field reads back as null.
            if (length > 0) {
                fields[i] = new byte[length];
                System.arraycopy(raw, offset, fields[i], 0, length);
                offset += length;
            }
        }
        // A missing token becomes "" in the header, not null.
        String token = fields[0] == null ? "" : new String(fields[0], StandardCharsets.UTF_8);
        // Offsets 6 and 8 are safe to read because the first check required at least 12 bytes.
        header = new CryptoHeader(token, ShortReader.readShort(raw, 6), ShortReader.readShort(raw, 8));
    }

    public CryptoHeader getHeader() {
        return header;
    }

    /** The packet's nonce is the iv it was sealed with. */
    public byte[] getNonce() {
        // getNonce and getIv both return field 1.
        return header == null ? null : fields[1];
    }

    public byte[] getIv() {
        return header == null ? null : fields[1];
    }

    /** The sealed (RSA-encrypted) session key. */
    public byte[] getSalt() {
        // Field 2 is the sealed-key slot that CipherPacket writes third.
        return header == null ? null : fields[2];
    }

    public byte[] getAad() {
        return header == null ? null : fields[3];
    }

    public byte[] getTag() {
        return header == null ? null : fields[4];
    }

    /**
     * Field 5 is the ciphertext.
     */
    public byte[] getBody() {
        return header == null ? null : fields[5];
    }
}
