/*
 * Computes message digests of files and byte arrays and renders them as uppercase hex text. It
 * also reads a list of paths out of the text form of this class's loader, and offers null-or-empty
 * checks for strings and byte arrays. Both digest methods share toHex for formatting and report
 * failures through SecBoxLog. For the exceptions they catch, they return an empty string instead
 * of throwing. Algorithm names, markers and separators all come from StringDecryptor and
 * XorDecoder at call time.
 */
package com.vivo.secboxsdk.crypto;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class HashUtils {
    /**
     * Returns null when the class came from the bootstrap loader or when the loader's text lacks
     * the marker. Otherwise the text from the marker onward loses one literal substring and every
     * match of a regular expression, and is then split into the returned array.
     */
    public static String[] getClassLoaderPaths() {
        ClassLoader classLoader = HashUtils.class.getClassLoader();
        if (classLoader == null) {
            return null;
        }
        String classLoaderStr = classLoader.toString();
        int position = classLoaderStr.indexOf(StringDecryptor.decryptString(new byte[0], 40));
        if (position != -1) {
            // replace removes a literal string while replaceAll treats its argument as a regex, so
            // the two cleanup steps are not interchangeable.
            return classLoaderStr.substring(position).replace(StringDecryptor.decryptString(new byte[0], 5), "").replaceAll(XorDecoder.decode(new byte[0], 170), "").split(StringDecryptor.decryptString(new byte[0], 214));
        }
        return null;
    }

    private static String toHex(byte[] src) {
        StringBuffer stringBuffer = new StringBuffer();
        for (int i = 0; i < src.length; i++) {
            // Masking with 255 turns a negative byte such as -1 into 255, giving "ff" instead of a
            // sign-extended "ffffffff".
            String hex = Integer.toHexString(src[i] & 255);
            // Only values 0 to 15 give a single hex character, for example 10 giving "a"; those
            // get the decoded prefix placed ahead of them.
            if (hex.length() == 1) {
                stringBuffer.append(XorDecoder.decode(new byte[0], 249));
            }
            stringBuffer.append(hex);
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Directories, missing paths and any Exception while opening or reading give an empty string.
     * On success the stream is read to its end and the digest of all its bytes is returned through
     * toHex.
     */
    public static String getFileDigest(File file) {
        // 只处理普通文件，否则返回空串
        if (!file.isFile()) {
            return "";
        }
        MessageDigest mDigest;
        FileInputStream in = null;
        int len;
        // Reads 20480 bytes at a time, so large files are hashed without being held in memory
        // whole.
        byte[] buffer = new byte[20480];
        try {
            mDigest = MessageDigest.getInstance(XorDecoder.decode(new byte[0], 180));
            in = new FileInputStream(file);
            while (true) {
                len = in.read(buffer);
                if (len == -1) {
                    break;
                }
                // Only the first len bytes are fed in, since the last read usually fills the
                // buffer only partly.
                mDigest.update(buffer, 0, len);
            }
        } catch (Exception e) {
            try {
                SecBoxLog.logError(XorDecoder.decode(new byte[0], 248), StringDecryptor.decryptString(new byte[0], 246) +
                        e.getMessage(), e);
            } catch (Throwable th) {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e2) {
                        SecBoxLog.logError(XorDecoder.decode(new byte[0], 92), StringDecryptor.decryptString(new byte[0], 211) + e2.getMessage(), e2);
                    }
                }
                throw th;
            }
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    SecBoxLog.logError(StringDecryptor.decryptString(new byte[0], 235), XorDecoder.decode(new byte[0], 223) + e2.getMessage(), e2);
                }
            }
            return "";
        } catch (Throwable th) {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e2) {
                    SecBoxLog.logError(XorDecoder.decode(new byte[0], 92), StringDecryptor.decryptString(new byte[0], 211) + e2.getMessage(), e2);
                }
            }
            throw th;
        }
        // Reached only after a complete read, so the stream is closed here; a close failure is
        // logged but the digest is still returned.
        try {
            in.close();
        } catch (IOException e2) {
            SecBoxLog.logError(XorDecoder.decode(new byte[0], 86), XorDecoder.decode(new byte[0], 133) + e2.getMessage(), e2);
        }
        return toHex(mDigest.digest());
    }

    /**
     * Hashes the whole array in one update. An unavailable algorithm or any other Exception is
     * logged and turned into an empty string.
     */
    public static String getDigest(byte[] src) {
        try {
            MessageDigest mDigest = MessageDigest.getInstance(XorDecoder.decode(new byte[0], 144));
            mDigest.update(src);
            return toHex(mDigest.digest());
        } catch (NoSuchAlgorithmException e) {
            SecBoxLog.logError(StringDecryptor.decryptString(new byte[0], 154), StringDecryptor.decryptString(new byte[0], 76) + e.getMessage(), e);
        } catch (Exception e2) {
            SecBoxLog.logError(StringDecryptor.decryptString(new byte[0], 63), XorDecoder.decode(new byte[0], 108) + e2.getMessage(), e2);
        }
        return "";
    }

    /**
     * True for both null and zero-length strings, so callers can test both cases in one call.
     */
    public static boolean isEmpty(String s) {
        if (s == null || s.length() == 0) {
            return true;
        }
        return false;
    }

    public static boolean isEmptyBytes(byte[] data) {
        if (data == null || data.length == 0) {
            return true;
        }
        return false;
    }
}
