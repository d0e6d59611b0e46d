/*
 * Builds a minimal APK-shaped file, made of filler entries, an APK signing block and a ZIP
 * end-of-central-directory record, and parses it with SignatureBlockParser. With the id the first
 * test uses for the single block entry, locate finds the block and parse yields one signer whose
 * certificate is the embedded test one. With any other id, as in the second test, locate throws
 * IOException.
 */
package com.vivo.mobilead.antifraud.zip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import android.util.Base64;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

// The device fingerprint reads the app's certificate from the APK's v2 signing block.
@RunWith(RobolectricTestRunner.class)
public class SignatureBlockParserApkTest {

    // A self-signed test certificate (CN=Test Signer), DER.
    private static final String CERT = "MIIBQjCB6qADAgECAgkAkxnkuOJV+zAwCgYIKoZIzj0EAwIwFjEUMBIGA1UEAxMLVGVzdCBTaWduZXIwHhcNMjYxMjE2MTU0NTE1WhcNMzYxMjEzMTU0NTE1WjAWMRQwEgYDVQQDEwtUZXN0IFNpZ25lcjBZMBMGByqGSM49AgEGCCqGSM49AwEHA0IABFWO7tKrHniMMSNIIQYXXEDlp4XslV6m8yENf8JQ1OpfWod+MdBMdj9/2avvvOFFQg/azmjZ1w9hdWuKj7VySC2jITAfMB0GA1UdDgQWBBSirdyhyXFIrwAIaCo84Qf+uwztyTAKBggqhkjOPQQDAgNHADBEAiBfeFBuJ21u4Cb4bAS/AL1TEdDC5SmeOcnhDF9pDpAr4wIgKluTZtklCPevkJtmAI4ilvcejdEcl71VA3ukigyqjOY=";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * Writes a 4-byte little-endian length followed by the data, which is the framing every nested
     * field below uses.
     */
    private static byte[] prefixed(byte[] data) {
        return ByteBuffer.allocate(4 + data.length).order(ByteOrder.LITTLE_ENDIAN).putInt(data.length).put(data).array();
    }

    private static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }

    /**
     * Assembles the file from the inside out: the signed data holds the certificate, the signer
     * holds the signed data, and a signer sequence forms the block entry's value. The entry is
     * then wrapped in the block with its two size fields and magic.
     */
    private File apk(int blockId) throws IOException {
        byte[] cert = Base64.decode(CERT, Base64.DEFAULT);
        // Signed data is an empty digests list, a certificates list with the one length-prefixed
        // certificate, and an empty attributes list.
        byte[] signedData = concat(prefixed(new byte[0]), prefixed(prefixed(cert)), prefixed(new byte[0]));
        // The signer is the length-prefixed signed data followed by empty signatures and an empty
        // public key.
        byte[] signer = concat(prefixed(signedData), prefixed(new byte[0]), prefixed(new byte[0]));
        // Prefixing twice turns the single signer into a length-prefixed sequence of one signer.
        byte[] v2 = prefixed(prefixed(signer));
        ByteBuffer pair = ByteBuffer.allocate(12 + v2.length).order(ByteOrder.LITTLE_ENDIAN);
        // Each pair is an 8-byte length that counts the 4-byte id plus the value, then the id,
        // then the value.
        pair.putLong(4 + v2.length).putInt(blockId).put(v2);
        // The block size counts the pairs, the second 8-byte size and the 16-byte magic, but not
        // the leading size field. That is why the buffer holds blockSize + 8 bytes.
        long blockSize = pair.capacity() + 8 + 16;
        ByteBuffer block = ByteBuffer.allocate((int) blockSize + 8).order(ByteOrder.LITTLE_ENDIAN);
        block.putLong(blockSize).put(pair.array()).putLong(blockSize).put("APK Sig Block 42".getBytes("US-ASCII"));

        byte[] entries = "PK-entries".getBytes("US-ASCII");
        // "PK-entries" is 10 bytes, so the central directory offset is 10 plus the block length,
        // which points right after the block at the record itself, leaving an empty central
        // directory.
        int centralDirOffset = entries.length + block.capacity();
        ByteBuffer eocd = ByteBuffer.allocate(22).order(ByteOrder.LITTLE_ENDIAN);
        // Record layout: the signature, four 2-byte counts, the 4-byte directory size, the 4-byte
        // directory offset and the 2-byte comment length, 22 bytes in all.
        eocd.putInt(0x06054b50).putShort((short) 0).putShort((short) 0).putShort((short) 0).putShort((short) 0)
                .putInt(0).putInt(centralDirOffset).putShort((short) 0);

        File file = folder.newFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(entries);
            out.write(block.array());
            out.write(eocd.array());
        }
        return file;
    }

    @Test
    public void readsTheSignerCertificate() throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apk(0x7109871a), "r")) {
            // locate finds the signing block from the record's directory offset, and parse reads
            // the signers out of it.
            SignatureBlockParser.Signers signers = SignatureBlockParser.parse(file, SignatureBlockParser.locate(file));
            assertEquals(1, signers.certificates.length);
            // The subject is read from the decoded certificate and must match the embedded test
            // certificate.
            assertEquals("CN=Test Signer", signers.certificates[0][0].getSubjectX500Principal().getName());
        }
    }

    @Test
    public void apkWithoutV2SignatureIsRefused() throws Exception {
        try (RandomAccessFile file = new RandomAccessFile(apk(0x12345678), "r")) {
            // Only locate runs, since the refusal must come while finding the block, before any
            // parsing.
            SignatureBlockParser.locate(file);
            fail("a signing block without a v2 entry must be refused");
        } catch (IOException expected) {
        }
    }
}
