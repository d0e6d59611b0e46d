/*
 * Checks the SecBoxCipher singleton, mostly through the SecBoxCipherException codes it throws.
 * aesEncrypt wraps the ciphertext in a packet that PacketParser splits into header, IV, body,
 * nonce and salt. A CipherPacket rebuilt from those parts with a key token decrypts back to the
 * plaintext. URL-safe Base64, random bytes, SHA-256 and toSecurityMap are also checked.
 */
package com.vivo.secboxsdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.vivo.secboxsdk.protocol.CipherPacket;
import com.vivo.secboxsdk.protocol.PacketParser;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SecBoxCipherPacketTest {
    private final SecBoxCipher cipher = SecBoxCipher.getInstance();

    /**
     * Runs the call and returns the error code of the SecBoxCipherException it throws. If nothing
     * is thrown the test fails; fail throws, so the final return is never reached.
     */
    private static int codeOf(ThrowingCall call) {
        try {
            call.run();
        } catch (SecBoxCipherException e) {
            return e.getErrorCode();
        }
        fail("no SecBoxCipherException");
        return 0;
    }

    /**
     * Like Runnable, but may throw the checked SecBoxCipherException, so the lambdas below can be
     * passed to codeOf.
     */
    interface ThrowingCall {
        void run() throws SecBoxCipherException;
    }

    @Test
    public void encryptsIntoAPacketThatDecryptsWhenItCarriesAKeyToken() throws Exception {
        byte[] key = cipher.generateAdvRandomKey();
        byte[] raw = "pay=1&order=42".getBytes(StandardCharsets.UTF_8);
        byte[] packet = cipher.aesEncrypt(raw, key);

        PacketParser parser = new PacketParser(packet);
        // aesEncrypt writes key version 1 and encrypt type 19 into the header.
        assertEquals(1, parser.getHeader().getKeyVersion());
        assertEquals(19, parser.getHeader().getEncryptType());
        assertEquals(16, parser.getIv().length);
        // The body differs from the plaintext, so the data is not stored as is.
        assertFalse(Arrays.equals(raw, parser.getBody()));
        // the key token is hidden data (empty here), and a packet without one is refused
        assertEquals(-20, codeOf(() -> cipher.aesDecrypt(packet, key)));

        // Rebuilds the packet from the parsed body, nonce and salt with a key token, key version 1
        // and type 19.
        byte[] withToken = new CipherPacket("token-1", 1, 19, parser.getBody(), parser.getNonce(), parser.getSalt()).toBytes();
        assertArrayEquals(raw, cipher.aesDecrypt(withToken, key));
        // Decrypting with another random key fails with -1000.
        assertEquals(-1000, codeOf(() -> cipher.aesDecrypt(withToken, cipher.generateAdvRandomKey())));

        byte[] otherVersion = withToken.clone();
        // Incrementing byte 11 makes decryption fail with -21, a code distinct from the -20 for a
        // packet without a token.
        otherVersion[11]++;
        assertEquals(-21, codeOf(() -> cipher.aesDecrypt(otherVersion, key)));
        // A 5-byte array also gives -20.
        assertEquals(-20, codeOf(() -> cipher.aesDecrypt(new byte[5], key)));
        // An empty key is refused with -1.
        assertEquals(-1, codeOf(() -> cipher.aesEncrypt(raw, new byte[0])));
    }

    @Test
    public void base64UrlSafeRoundTripsWithoutPaddingOrWrapping() throws Exception {
        byte[] raw = {(byte) 0xfb, (byte) 0xff, (byte) 0xbf, 1};
        String text = cipher.base64URLSafeEncode(raw);
        // Worked example: bytes fb ff bf form the 6-bit groups 62, 63, 62, 63, which the URL-safe
        // alphabet writes as "-_-_". The last byte 01 gives "AQ", and its "==" padding is dropped.
        assertEquals("-_-_AQ", text);
        assertArrayEquals(raw, cipher.base64URLSafeDecode(text));
        // Empty input is refused with -1 in both directions.
        assertEquals(-1, codeOf(() -> cipher.base64URLSafeEncode(new byte[0])));
        assertEquals(-1, codeOf(() -> cipher.base64URLSafeDecode("")));
    }

    @Test
    public void randomAndHashRefuseEmptyInput() throws Exception {
        byte[] first = cipher.generateRandom(24);
        assertEquals(24, first.length);
        // Two draws of 24 bytes differ.
        assertFalse(Arrays.equals(first, cipher.generateRandom(24)));
        // A length of 0 gives -2, while empty data for sha256 gives -1.
        assertEquals(-2, codeOf(() -> cipher.generateRandom(0)));
        assertEquals(-1, codeOf(() -> cipher.sha256(new byte[0])));
        // An empty map is refused with -19.
        assertEquals(-19, codeOf(() -> cipher.toSecurityMap(Collections.<String, String>emptyMap(), first)));
    }
}
