/*
 * Holds one random 16-byte AES key, made with SecureRandom when the class loads, and encrypts
 * strings under whatever key the caller passes. Each encrypt call draws a fresh random IV, so the
 * same text gives different output each time. encryptParams runs encrypt on each non-null map
 * value and keeps the original keys.
 */
package com.vivo.mobilead.util;

import android.util.Base64;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Encrypts request parameters with AES-128-CBC under a key made once per process; the
 * ciphertext is the IV followed by the encrypted text, URL-safe Base64 encoded.
 */
public class CryptoHelper {

    private static final CryptoHelper INSTANCE = new CryptoHelper();

    private final byte[] key = new byte[16];
    private final SecureRandom random = new SecureRandom();

    private CryptoHelper() {
        random.nextBytes(key);
    }

    public static CryptoHelper getInstance() {
        return INSTANCE;
    }

    public byte[] getKey() {
        // Hands out a copy, so changes to the returned array do not reach the shared key.
        return key.clone();
    }

    public String encrypt(String text, byte[] key) throws Exception {
        byte[] iv = new byte[16];
        random.nextBytes(iv);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
        // PKCS5 padding fills to 16-byte blocks, so a 5-byte UTF-8 text becomes 16 encrypted
        // bytes, or 32 bytes with the IV in front.
        byte[] encrypted = cipher.doFinal(text.getBytes("UTF-8"));
        byte[] out = new byte[iv.length + encrypted.length];
        System.arraycopy(iv, 0, out, 0, iv.length);
        System.arraycopy(encrypted, 0, out, iv.length, encrypted.length);
        return Base64.encodeToString(out, Base64.URL_SAFE | Base64.NO_WRAP);
    }

    /** The encrypted values of the map, under the same keys. */
    public Map<String, String> encryptParams(Map<String, String> params, byte[] key) throws Exception {
        Map<String, String> result = new HashMap<>();
        if (params == null) {
            return result;
        }
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with null values are left out of the result, and if any encrypt call throws,
            // no map is returned.
            if (entry.getValue() != null) {
                result.put(entry.getKey(), encrypt(entry.getValue(), key));
            }
        }
        return result;
    }
}
