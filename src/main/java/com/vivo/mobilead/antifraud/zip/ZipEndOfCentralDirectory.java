package com.vivo.mobilead.antifraud.zip;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.util.Pair;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

final class ZipEndOfCentralDirectory {
    private static final int CENTRAL_DIR_OFFSET_OFFSET = 16;
    private static final int CENTRAL_DIR_SIZE_OFFSET = 12;

    private static final int COMMENT_LENGTH_OFFSET = 20;
    private static final int EOCD_RECORD_MIN_SIZE_BYTES = 22;
    private static final int EOCD_SIG = 101010256;

    /**
     * ZIP64 locator signature. Indicates presence of ZIP64 EoCD if located immediately before End
     * of Central Directory record.
     */
    private static final int ZIP64_LOCATOR_SIG = 1347094023;
    private static final int ZIP64_LOCATOR_SIZE_BYTES = 20;

    private static final int MAX_ZIP_FILE_COMMENT_LENGTH = (1 << Short.SIZE) - 1;

    public ZipEndOfCentralDirectory() {
    }

    /**
     * Returns the start offset of the ZIP Central Directory. The record must be in little-endian
     * byte order.
     */
    public static long getCentralDirectoryOffset(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_OFFSET_OFFSET);
    }

    private static long readUnsignedInt(ByteBuffer buffer, int offset) {
        return buffer.getInt(offset) & 0xffffffffL;
    }

    public static Pair<ByteBuffer, Long> findEndOfCentralDirectory(RandomAccessFile apk)
            throws IOException {
        long fileSize = apk.length();
        if (fileSize < EOCD_RECORD_MIN_SIZE_BYTES) {
            // No room for End of Central Directory (EoCD) record in file.
            return null;
        }

        // Optimization: we should assume no comment first. We assume that ZIP files most probably
        // don't have comments and see if there is valid EoCD record with no comment being the
        // case.
        Pair<ByteBuffer, Long> eocdAndOffset = searchEndOfCentralDirectory(apk, 0);
        if (eocdAndOffset != null) {
            return eocdAndOffset;
        }

        // EoCD record may have a comment. Thus, we need to search the whole of it. The maximum
        // size of comment field of EoCD is 65535 bytes, due to file comment length being an
        // ushort value.
        return searchEndOfCentralDirectory(apk, MAX_ZIP_FILE_COMMENT_LENGTH);
    }

    private static Pair<ByteBuffer, Long> searchEndOfCentralDirectory(
            RandomAccessFile apk, int maxCommentSize)
            throws IOException {
        if ((maxCommentSize < 0) || (maxCommentSize > MAX_ZIP_FILE_COMMENT_LENGTH)) {
            throw new IllegalArgumentException(XorDecoder.decode(new byte[]{}, 58) + maxCommentSize);
        }

        long fileSize = apk.length();
        if (fileSize < EOCD_RECORD_MIN_SIZE_BYTES) {
            // No room for End of Central Directory (EoCD) record in file.
            return null;
        }

        // Read the tail of the file: the smallest EoCD record plus up to maxCommentSize bytes
        // of comment.
        ByteBuffer buffer = ByteBuffer.allocate(
                (int) Math.min(maxCommentSize, fileSize - EOCD_RECORD_MIN_SIZE_BYTES)
                        + EOCD_RECORD_MIN_SIZE_BYTES);
        buffer.order(ByteOrder.LITTLE_ENDIAN);
        long bufferOffsetInFile = fileSize - buffer.capacity();
        apk.seek(bufferOffsetInFile);
        apk.readFully(buffer.array(), buffer.arrayOffset(), buffer.capacity());

        int eocdOffsetInBuffer = findEocdOffset(buffer);
        if (eocdOffsetInBuffer == -1) {
            return null;
        }

        ((Buffer) buffer).position(eocdOffsetInBuffer);
        ByteBuffer eocd = buffer.slice();
        eocd.order(ByteOrder.LITTLE_ENDIAN);
        return Pair.create(eocd, bufferOffsetInFile + eocdOffsetInBuffer);
    }

    public static final boolean hasZip64Locator(RandomAccessFile file, long eocdOffset)
            throws IOException {
        long locatorPosition = eocdOffset - ZIP64_LOCATOR_SIZE_BYTES;
        if (locatorPosition < 0) {
            return false;
        }

        file.seek(locatorPosition);
        int locatorSignature = file.readInt();
        return (locatorSignature == ZIP64_LOCATOR_SIG);
    }

    private static int findEocdOffset(ByteBuffer chunk) {
        checkLittleEndian(chunk);

        int eocdSize = chunk.capacity();
        if (eocdSize < EOCD_RECORD_MIN_SIZE_BYTES) {
            return -1;
        }

        int eocdOffset = eocdSize - EOCD_RECORD_MIN_SIZE_BYTES;
        int commentSize = 0;
        int maxCommentSize = Math.min(eocdOffset, MAX_ZIP_FILE_COMMENT_LENGTH);
        for (; commentSize <= maxCommentSize; commentSize++) {
            int currentOffset = eocdOffset - commentSize;
            int eocdSignature = chunk.getInt(currentOffset);
            if (eocdSignature == ZipEndOfCentralDirectory.EOCD_SIG) {
                int commentLength = readUnsignedShort(
                        chunk,
                        currentOffset + COMMENT_LENGTH_OFFSET);
                if (commentLength == commentSize) {
                    return currentOffset;
                }
            }
        }

        return -1;
    }

    public static long getCentralDirectorySize(ByteBuffer eocd) {
        checkLittleEndian(eocd);
        return readUnsignedInt(eocd, eocd.position() + CENTRAL_DIR_SIZE_OFFSET);
    }

    private static int readUnsignedShort(ByteBuffer buffer, int offset) {
        return buffer.getShort(offset) & 0xffff;
    }

    private static void checkLittleEndian(ByteBuffer bb) {
        if (bb.order() != ByteOrder.LITTLE_ENDIAN) {
            throw new IllegalArgumentException(StringDecryptor.decryptString(new byte[]{}, 35));
        }
    }
}
