/*
 * Hashes a string's platform-default bytes with a MessageDigest whose algorithm name is decoded by
 * XorDecoder, then renders the digest as lowercase hexadecimal, two characters per byte.
 */
package com.vivo.mobilead.network;

import app.crypto.XorDecoder;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
  public static final String md5Hex(String source) throws NoSuchAlgorithmException {
    char[] hex = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    try {
      byte[] bytes = source.getBytes();
      byte[] encodedAlgo = new byte[]{102, 34, 23};
      MessageDigest messageDigest = MessageDigest.getInstance(XorDecoder.decrypt(encodedAlgo, 43));
      messageDigest.update(bytes);
      byte[] digest = messageDigest.digest();
      int length = digest.length;
      char[] out = new char[length * 2];
      int i = 0;
      for (int j = 0; j < length; j++) {
        // Masking gives 0–255; the high and low nibbles index the table, e.g. 0x3C gives '3' then
        // 'C', lowercased to "3c" at the end.
        int v = digest[j] & 0xFF;
        out[i++] = hex[v >>> 4 & 0xF];
        out[i++] = hex[v & 0xF];
      }
      return new String(out).toLowerCase();
    } catch (Exception e) {
      // Failures, a null source included, are rethrown to the caller.
      throw e;
    }
  }
}
