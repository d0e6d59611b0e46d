/*
 * Collects static string helpers: null and empty checks, equality through TextUtils, and a
 * reversible hex encoding. xorToHex flips every bit of the text's bytes with invertBytes and
 * writes each byte as hex digits. decodeHexString undoes that by parsing hex pairs back into bytes
 * and flipping them again. generateNonce joins the current time with a random number, and
 * randomLetters builds lowercase strings. Both directions take bytes from getBytes and build
 * strings with the platform default charset.
 */
package com.vivo.mobilead.antifraud.logging;

import app.crypto.StringDecryptor;

import android.text.TextUtils;

import java.util.Locale;
import java.util.Random;

public final class StringUtils {

    public static boolean isNullOrEmpty(String text) {
        return text == null || text.isEmpty();
    }

    public static boolean isEqual(String first, String second) {
        return TextUtils.equals(first, second);
    }

    private static String toHex(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length << 1);
        byte[] source = bytes;
        int length = bytes.length;

        for(int i = 0; i < length; ++i) {
            byte current = source[i];

            int value;
            // Raises a negative byte into 0..255 by adding 256, so a byte of -1 becomes 255 and
            // prints as ff; non-negative bytes skip the loop entirely.
            for(value = current; value < 0; value += 256) {
                ;
            }

            // Integer.toString gives only one digit for values below 16 (10 prints as a), so these
            // values get a string from StringDecryptor appended ahead of that digit.
            if (value < 16) {
                builder.append(StringDecryptor.decryptString(new byte[]{}, 105));
            }

            builder.append(Integer.toString(value, 16));
        }

        return builder.toString();
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = hex.getBytes();
        byte[] result = new byte[bytes.length / 2];
        int i = 0;

        // Expects hex text of even length, and each step reads two characters: 7f gives 127, and
        // ff gives 255, which the byte cast turns into -1. An odd length makes the last slice run
        // past the end and throw, and any non-hex character throws NumberFormatException.
        for(int length = bytes.length; i < length; i += 2) {
            String pair = new String(bytes, i, 2);
            result[i / 2] = (byte)Integer.parseInt(pair, 16);
        }

        return result;
    }

    private static String xorToHex(String text) {
        byte[] inverted = invertBytes(text.getBytes());
        StringBuilder builder = new StringBuilder(inverted.length << 1);
        byte[] source = inverted;
        int length = inverted.length;

        for(int i = 0; i < length; ++i) {
            byte current = source[i];

            int value;
            for(value = current; value < 0; value += 256) {
                ;
            }

            if (value < 16) {
                builder.append(StringDecryptor.decryptString(new byte[]{}, 195));
            }

            builder.append(Integer.toString(value, 16));
        }

        return builder.toString();
    }

    private static byte[] invertBytes(byte[] bytes) {
        byte[] result = new byte[bytes.length];

        for(int i = 0; i < bytes.length; ++i) {
            // Bitwise NOT of each byte, so 0x41 becomes 0xBE; applying it twice returns the input,
            // which is what lets decodeHexString reverse xorToHex.
            result[i] = (byte)(~bytes[i]);
        }

        return result;
    }

    private static String randomLetters(int count) {
        char[] letters = new char[count];
        Random random = new Random();

        for(int i = 0; i < count; ++i) {
            // 97 plus a value from 0 to 25 covers the char codes of a to z; a count of 0 yields an
            // empty string.
            letters[i] = (char)(97 + random.nextInt(26));
        }

        return new String(letters);
    }

    public static String decodeHexString(String hex) {
        return new String(invertBytes(hexToBytes(hex)));
    }

    public static String generateNonce() {
        // The format pattern comes from StringDecryptor, and its arguments are the current epoch
        // milliseconds and a random int from 0 to 99999. Locale.CHINA fixes how the numbers are
        // formatted whatever the device locale is.
        return String.format(Locale.CHINA, StringDecryptor.decryptString(new byte[]{}, 163), new Object[]{System.currentTimeMillis(), (new Random()).nextInt(100000)});
    }

    private static boolean isNullOrBlank(String text) {
        // Trims first, so a string of only spaces counts as blank, as do null and the empty
        // string.
        return isNullOrEmpty(trimOrNull(text));
    }

    public static boolean isNotEmpty(String text) {
        return !isNullOrEmpty(text);
    }

    private static boolean isNotBlank(String text) {
        return !isNullOrBlank(text);
    }

    private static String trimOrNull(String text) {
        return text == null ? null : text.trim();
    }

    private static String nullToEmpty(String text) {
        return text == null ? "" : text;
    }
}
