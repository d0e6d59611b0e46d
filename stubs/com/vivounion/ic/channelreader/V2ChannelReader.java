package com.vivounion.ic.channelreader;

import com.vivounion.ic.channelunit.item.ChannalInfo;

import java.io.File;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Stand-in for the channel-reader library's v2 reader (outside code): the channel of a v2-signed APK
 * is the value stored under {@link #CHANNEL_BLOCK_ID} in the APK Signing Block, which sits right before
 * the zip central directory.
 */
public class V2ChannelReader {
    public static final int CHANNEL_BLOCK_ID = 0x76697663;
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;

    public static ChannalInfo readChannl(File apkFile, String packageName) {
        try {
            ByteBuffer value = findBlock(apkFile, CHANNEL_BLOCK_ID);
            if (value == null) {
                return new ChannalInfo(null, null);
            }
            byte[] bytes = new byte[value.remaining()];
            value.get(bytes);
            return new ChannalInfo(new String(bytes, StandardCharsets.UTF_8), null);
        } catch (Exception e) {
            return new ChannalInfo(null, e);
        }
    }

    /** True when the APK has a signing block (v2 or later signature). */
    static boolean hasSigningBlock(File apkFile) {
        try {
            return signingBlock(apkFile) != null;
        } catch (Exception e) {
            return false;
        }
    }

    static ByteBuffer findBlock(File apkFile, int id) throws Exception {
        ByteBuffer pairs = signingBlock(apkFile);
        if (pairs == null) {
            return null;
        }
        while (pairs.remaining() >= 12) {
            long length = pairs.getLong();
            int pairId = pairs.getInt();
            int valueLength = (int) (length - 4);
            if (pairId == id) {
                ByteBuffer value = pairs.slice();
                value.limit(valueLength);
                return value;
            }
            pairs.position(pairs.position() + valueLength);
        }
        return null;
    }

    /** The id/value pairs of the APK Signing Block, null when there is none. */
    private static ByteBuffer signingBlock(File apkFile) throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apkFile, "r")) {
            long centralDirOffset = centralDirectoryOffset(file);
            if (centralDirOffset < 32) {
                return null;
            }
            ByteBuffer footer = read(file, centralDirOffset - 24, 24);
            long blockSize = footer.getLong();
            if (footer.getLong() != MAGIC_LO || footer.getLong() != MAGIC_HI) {
                return null;
            }
            long pairsStart = centralDirOffset - blockSize;
            return read(file, pairsStart, (int) (blockSize - 24));
        }
    }

    private static long centralDirectoryOffset(RandomAccessFile file) throws Exception {
        long length = file.length();
        int maxComment = (int) Math.min(length - 22, 0xffff);
        for (int back = 0; back <= maxComment; back++) {
            long eocd = length - 22 - back;
            ByteBuffer record = read(file, eocd, 22);
            if (record.getInt(0) == 0x06054b50 && (record.getShort(20) & 0xffff) == back) {
                return record.getInt(16) & 0xffffffffL;
            }
        }
        return -1;
    }

    private static ByteBuffer read(RandomAccessFile file, long offset, int size) throws Exception {
        byte[] bytes = new byte[size];
        file.seek(offset);
        file.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
