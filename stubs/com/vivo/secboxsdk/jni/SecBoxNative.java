package com.vivo.secboxsdk.jni;

import java.security.GeneralSecurityException;
import java.security.KeyPair;
import java.security.KeyPairGenerator;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for SecBox's JNI core (a native library that the project does not hold). It does the
 * crypto its callers ask for with the JDK's own ciphers: AES/CBC/PKCS5Padding for the body, and RSA
 * (PKCS#1) with a key pair made once per process for sealing the session key, since the server's
 * public key lives in the missing library.
 */
public final class SecBoxNative {
    private static KeyPair rsaKeys;

    private SecBoxNative() {
    }

    public static byte[] aesEncrypt(byte[] raw, byte[] key, byte[] iv) {
        return aes(Cipher.ENCRYPT_MODE, raw, key, iv);
    }

    public static byte[] aesDecrypt(byte[] ciphertext, byte[] key, byte[] iv) {
        return aes(Cipher.DECRYPT_MODE, ciphertext, key, iv);
    }

    public static byte[] rsaEncrypt(byte[] raw) {
        try {
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.ENCRYPT_MODE, keys().getPublic());
            return cipher.doFinal(raw);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static synchronized KeyPair keys() throws GeneralSecurityException {
        if (rsaKeys == null) {
            KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
            generator.initialize(2048);
            rsaKeys = generator.generateKeyPair();
        }
        return rsaKeys;
    }

    private static byte[] aes(int mode, byte[] data, byte[] key, byte[] iv) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "AES"), new IvParameterSpec(iv));
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
