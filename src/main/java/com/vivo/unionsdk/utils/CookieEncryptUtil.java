/*
 * Stores per-account cookie strings in a private preferences file as Base64 of IV plus AES-GCM
 * ciphertext, under "cookie_" plus the account. One 128-bit key, made with SecureRandom on first
 * use, is kept in the same file and read on every encrypt and decrypt. Losing or replacing that
 * key makes every stored cookie unreadable, and decrypt then returns null. The last-used account
 * name is kept beside the cookies, unencrypted.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.spec.GCMParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Keeps each account's web cookies encrypted (AES-GCM, with a key made on first use and kept in the
 * SDK's private preferences), and the name of the account used last.
 */
public class CookieEncryptUtil {
    private static final String PREFS = "vivounion_cookies";
    private static final String KEY_SECRET = "secret";
    private static final String KEY_LAST = "lastAccount";
    private static final String COOKIE_PREFIX = "cookie_";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so two first calls in the process can't each create a key, which would leave
     * cookies sealed under the one that was overwritten.
     */
    private static synchronized SecretKeySpec key(Context context) {
        SharedPreferences prefs = prefs(context);
        String secret = prefs.getString(KEY_SECRET, null);
        if (secret == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            secret = Base64.encodeToString(bytes, Base64.NO_WRAP);
            // commit persists the new key before any cookie is sealed with it.
            prefs.edit().putString(KEY_SECRET, secret).commit();
        }
        // The 16 random bytes make an AES-128 key.
        return new SecretKeySpec(Base64.decode(secret, Base64.NO_WRAP), "AES");
    }

    public static boolean encrypt(Context context, String account, String cookies) {
        try {
            // A fresh 12-byte IV for every call, so the same cookies never give the same stored
            // text.
            byte[] iv = new byte[12];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            cipher.init(Cipher.ENCRYPT_MODE, key(context), new GCMParameterSpec(128, iv));
            byte[] sealed = cipher.doFinal(cookies.getBytes(StandardCharsets.UTF_8));
            // For 20 bytes of cookies, sealed is 36 bytes (the 16-byte tag is appended), stored is
            // 48 bytes, and the Base64 text is 64 characters.
            byte[] stored = new byte[iv.length + sealed.length];
            System.arraycopy(iv, 0, stored, 0, iv.length);
            System.arraycopy(sealed, 0, stored, iv.length, sealed.length);
            // Returns commit's result. A null cookies string fails in getBytes and ends in the
            // catch as false; a null account is stored under "cookie_null".
            return prefs(context).edit().putString(COOKIE_PREFIX + account, Base64.encodeToString(stored, Base64.NO_WRAP)).commit();
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "encrypt failed", e);
            return false;
        }
    }

    /** The account's cookies, null when none are kept or they can't be read. */
    public static String decrypt(Context context, String account) {
        String stored = prefs(context).getString(COOKIE_PREFIX + account, null);
        if (stored == null) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(stored, Base64.NO_WRAP);
            Cipher cipher = Cipher.getInstance("AES/GCM/NoPadding");
            // The first 12 bytes are the IV, matching what encrypt writes.
            cipher.init(Cipher.DECRYPT_MODE, key(context), new GCMParameterSpec(128, bytes, 0, 12));
            return new String(cipher.doFinal(bytes, 12, bytes.length - 12), StandardCharsets.UTF_8);
        } catch (Exception e) {
            LOG.e("CookieEncryptUtil", "decrypt failed", e);
            // Any tampering, a changed key or a value shorter than 12 bytes fails here and yields
            // null.
            return null;
        }
    }

    public static String getLastAccount(Context context) {
        return prefs(context).getString(KEY_LAST, "");
    }

    public static void updateLastAccount(Context context, String account) {
        // apply writes in the background, unlike the commits above, so a crash right after may
        // lose the change.
        prefs(context).edit().putString(KEY_LAST, account).apply();
    }
}
