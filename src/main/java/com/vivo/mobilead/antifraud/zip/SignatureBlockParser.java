/*
 * Two steps used in order: locate finds the v2 signature value in the APK Signing Block, then
 * parse reads the signer certificates out of it. All sizes are little-endian, and every malformed
 * size, missing block or bad certificate is reported as IOException. The values locate returns are
 * views into one buffer read from the file, so parse reads no further data from the file.
 */
package com.vivo.mobilead.antifraud.zip;

import android.util.Pair;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads the signer certificates of an APK's v2 signature: the APK Signing Block stands just
 * before the ZIP central directory; its v2 entry lists, per signer, the signed data whose
 * certificates are X.509 (DER). The certificates are read, not verified.
 */
public final class SignatureBlockParser {

    /**
     * The two halves of the block's 16-byte magic, compared as little-endian longs at footer
     * offsets 8 and 16.
     */
    private static final long MAGIC_LO = 0x20676953204b5041L;
    private static final long MAGIC_HI = 0x3234206b636f6c42L;
    private static final int V2_BLOCK_ID = 0x7109871a;

    private SignatureBlockParser() {
    }

    /** Where the v2 signature is: its value in the signing block. */
    public static SignatureInfo locate(RandomAccessFile apk) throws IOException {
        Pair<ByteBuffer, Long> eocd = ZipEndOfCentralDirectory.findEndOfCentralDirectory(apk);
        if (eocd == null) {
            throw new IOException("not a ZIP file");
        }
        long centralDirOffset = ZipEndOfCentralDirectory.getCentralDirectoryOffset(eocd.first);
        // A block needs at least 32 bytes before the central directory: the 8-byte leading size
        // plus the 24-byte footer.
        if (centralDirOffset < 32) {
            throw new IOException("no APK signing block");
        }
        // The footer is an 8-byte size followed by the 16-byte magic.
        ByteBuffer footer = ByteBuffer.allocate(24).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(centralDirOffset - 24);
        apk.readFully(footer.array());
        if (footer.getLong(8) != MAGIC_LO || footer.getLong(16) != MAGIC_HI) {
            throw new IOException("no APK signing block");
        }
        // The size counts everything after the leading size field, so the whole block is blockSize
        // + 8 bytes. Example: with the central directory at 100000 and blockSize 4096, 4104 bytes
        // are read from offset 95896.
        long blockSize = footer.getLong(0);
        // Below 24 the footer cannot fit. The upper bound keeps blockSize + 8 within the int that
        // allocate takes, and the last check keeps the start of the block inside the file.
        if (blockSize < 24 || blockSize > Integer.MAX_VALUE - 8 || centralDirOffset - blockSize - 8 < 0) {
            throw new IOException("bad APK signing block size");
        }
        ByteBuffer block = ByteBuffer.allocate((int) (blockSize + 8)).order(ByteOrder.LITTLE_ENDIAN);
        apk.seek(centralDirOffset - blockSize - 8);
        apk.readFully(block.array());
        // The leading size and the size in the footer must match.
        if (block.getLong(0) != blockSize) {
            throw new IOException("APK signing block sizes differ");
        }
        // The pairs lie between the 8-byte leading size and the 24-byte footer.
        ByteBuffer pairs = slice(block, 8, block.capacity() - 24);
        while (pairs.hasRemaining()) {
            if (pairs.remaining() < 8) {
                throw new IOException("truncated APK signing block");
            }
            long length = pairs.getLong();
            // Each pair is an 8-byte length, then a 4-byte id and the value. The length covers id
            // and value, so anything under 4 cannot hold the id.
            if (length < 4 || length > pairs.remaining()) {
                throw new IOException("bad APK signing block entry");
            }
            // The end of the pair is computed before the id is read, so skipping an unknown entry
            // lands on the next length field.
            int next = pairs.position() + (int) length;
            int id = pairs.getInt();
            if (id == V2_BLOCK_ID) {
                // The returned value is a view of the block's bytes, not a copy.
                return new SignatureInfo(slice(pairs, pairs.position(), next));
            }
            pairs.position(next);
        }
        throw new IOException("no v2 signature in the APK signing block");
    }

    /** The certificates of each signer of the v2 signature. */
    public static Signers parse(RandomAccessFile apk, SignatureInfo info) throws IOException {
        try {
            CertificateFactory factory = CertificateFactory.getInstance("X.509");
            // Reading from a duplicate leaves info.block's position untouched, so the same
            // SignatureInfo can be parsed again.
            ByteBuffer signers = lengthPrefixed(info.block.duplicate().order(ByteOrder.LITTLE_ENDIAN));
            List<X509Certificate[]> result = new ArrayList<>();
            while (signers.hasRemaining()) {
                // Each signer is read from its own slice, so only the signed data at its start is
                // consumed. The rest of the signer is never read.
                ByteBuffer signer = lengthPrefixed(signers);
                ByteBuffer signedData = lengthPrefixed(signer);
                // The digests sequence is consumed only to reach the certificates that follow it.
                lengthPrefixed(signedData); // digests
                ByteBuffer certificates = lengthPrefixed(signedData);
                List<X509Certificate> certs = new ArrayList<>();
                while (certificates.hasRemaining()) {
                    // Each certificate is its own length-prefixed DER encoding.
                    ByteBuffer der = lengthPrefixed(certificates);
                    byte[] bytes = new byte[der.remaining()];
                    der.get(bytes);
                    certs.add((X509Certificate) factory.generateCertificate(new ByteArrayInputStream(bytes)));
                }
                result.add(certs.toArray(new X509Certificate[0]));
            }
            if (result.isEmpty()) {
                throw new IOException("no signers");
            }
            return new Signers(result.toArray(new X509Certificate[0][]));
        } catch (CertificateException | BufferUnderflowException e) {
            throw new IOException(e);
        }
    }

    private static ByteBuffer lengthPrefixed(ByteBuffer source) throws IOException {
        // A length with its top bit set reads as negative and is rejected. The source is then
        // advanced past the returned slice, so repeated calls walk consecutive entries.
        int length = source.getInt();
        if (length < 0 || length > source.remaining()) {
            throw new IOException("bad length " + length);
        }
        ByteBuffer result = slice(source, source.position(), source.position() + length);
        source.position(source.position() + length);
        return result;
    }

    private static ByteBuffer slice(ByteBuffer source, int start, int end) {
        // start and end are indices into source, whose own position and limit stay unchanged. The
        // byte order is set again because slice returns a big-endian buffer.
        ByteBuffer copy = source.duplicate();
        copy.limit(end);
        copy.position(start);
        return copy.slice().order(ByteOrder.LITTLE_ENDIAN);
    }

    public static final class SignatureInfo {
        final ByteBuffer block;

        SignatureInfo(ByteBuffer block) {
            this.block = block;
        }
    }

    public static final class Signers {
        public final X509Certificate[][] certificates;

        Signers(X509Certificate[][] certificates) {
            this.certificates = certificates;
        }
    }
}
