package com.leon.channel.reader;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the channel reader of an outside APK channel-packaging library (not served by the
 * registries). It reads the channel written into an APK: V2 from an ID-value pair of the APK
 * Signing Block that lies before the ZIP central directory, V1 from the ZIP comment. Either
 * returns null when the APK holds no channel. The Hume and Kuaishou stand-ins read their own
 * pairs through readSigningBlockValue.
 */
public final class ChannelReader {

    /** The ID of the signing-block pair that holds the channel. */
    public static final int CHANNEL_BLOCK_ID = 0x881155ff;

    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final byte[] SIGNING_BLOCK_MAGIC = "APK Sig Block 42".getBytes(StandardCharsets.US_ASCII);

    private ChannelReader() {
    }

    public static String getChannelByV2(File apk) {
        return readSigningBlockValue(apk, CHANNEL_BLOCK_ID);
    }

    public static String getChannelByV1(File apk) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEndOfCentralDirectory(file);
            if (eocd < 0) {
                return null;
            }
            ByteBuffer record = read(file, eocd, EOCD_SIZE);
            int commentLength = record.getShort(20) & 0xffff;
            if (commentLength == 0) {
                return null;
            }
            return new String(read(file, eocd + EOCD_SIZE, commentLength).array(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    /** The UTF-8 value of the signing-block pair with the given ID, or null. */
    public static String readSigningBlockValue(File apk, int id) {
        try (RandomAccessFile file = new RandomAccessFile(apk, "r")) {
            long eocd = findEndOfCentralDirectory(file);
            if (eocd < 0) {
                return null;
            }
            long centralDirectory = read(file, eocd, EOCD_SIZE).getInt(16) & 0xffffffffL;
            if (centralDirectory < 24) {
                return null;
            }
            // The block ends with its size (8 bytes) and the magic (16 bytes).
            ByteBuffer footer = read(file, centralDirectory - 24, 24);
            for (int i = 0; i < SIGNING_BLOCK_MAGIC.length; i++) {
                if (footer.get(8 + i) != SIGNING_BLOCK_MAGIC[i]) {
                    return null;
                }
            }
            long blockSize = footer.getLong(0);
            long blockStart = centralDirectory - blockSize - 8;
            if (blockSize < 24 || blockStart < 0) {
                return null;
            }
            // The pairs lie between the leading size field and the footer.
            ByteBuffer pairs = read(file, blockStart + 8, (int) (blockSize - 24));
            while (pairs.remaining() >= 12) {
                long length = pairs.getLong();
                if (length < 4 || length > pairs.remaining()) {
                    return null;
                }
                int pairId = pairs.getInt();
                byte[] value = new byte[(int) length - 4];
                pairs.get(value);
                if (pairId == id) {
                    return new String(value, StandardCharsets.UTF_8);
                }
            }
            return null;
        } catch (IOException e) {
            return null;
        }
    }

    private static long findEndOfCentralDirectory(RandomAccessFile file) throws IOException {
        long length = file.length();
        // The record is followed only by its comment, at most 65535 bytes.
        for (long pos = length - EOCD_SIZE; pos >= 0 && pos >= length - EOCD_SIZE - 0xffff; pos--) {
            file.seek(pos);
            if (Integer.reverseBytes(file.readInt()) == EOCD_SIGNATURE) {
                return pos;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long position, int size) throws IOException {
        byte[] bytes = new byte[size];
        file.seek(position);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
