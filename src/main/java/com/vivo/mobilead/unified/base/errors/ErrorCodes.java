package com.vivo.mobilead.unified.base.errors;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;
import android.util.SparseArray;

/**
 * Provides messages associated with error codes
 */
public class ErrorCodes {

  private static SparseArray<String> messages = new SparseArray<>();

  /**
   * Prefixes the code with a fixed string and parses the result.
   *
   * @return the parsed code, or the given code if parsing fails
   */
  public static int parseCode(int code) {
    try {
      code =
              Integer.parseInt(XorDecoder.decode(new byte[] {}, 109) + code);
    } catch (Exception e) {
      // keep the given code
    }
    return code;
  }

  /**
   * Prefixes the code with a fixed string and parses the result.
   *
   * @return the parsed code, or the given code if parsing fails
   */
  public static int parseSubCode(int code) {
    try {
      code =
              Integer.parseInt(StringDecryptor.decryptString(new byte[] {}, 46) + code);
    } catch (Exception e) {
      // keep the given code
    }
    return code;
  }

  /**
   * Prefixes the code with a fixed string and parses the result.
   *
   * @return the parsed code, or the given code if parsing fails
   */
  public static int parseAltCode(int code) {
    try {
      code =
              Integer.parseInt(XorDecoder.decode(new byte[] {}, 50) + code);
    } catch (Exception e) {
      // keep the given code
    }
    return code;
  }

  /**
   * Prefixes the code with a fixed string and parses the result.
   *
   * @return the parsed code, or the given code if parsing fails
   */
  public static int parseRetryCode(int code) {
    try {
      code =
              Integer.parseInt(StringDecryptor.decryptString(new byte[] {}, 74) + code);
    } catch (Exception e) {
      // keep the given code
    }
    return code;
  }

  /**
   * Prefixes the code with a fixed string and parses the result.
   *
   * @return the parsed code, or the given code if parsing fails
   */
  public static int parseFallbackCode(int code) {
    try {
      code =
              Integer.parseInt(XorDecoder.decode(new byte[] {}, 195) + code);
    } catch (Exception e) {
      // keep the given code
    }
    return code;
  }

  /**
   * @return the message for the code, or a fixed default message
   */
  public static String getMessage(int code) {
    if (messages.size() == 0) {
      initMessages();
    }

    String message = messages.get(code);
    if (TextUtils.isEmpty(message)) {
      message = XorDecoder.decode(new byte[] {}, 82);
    }
    return message;
  }

  /**
   * @return the message for the code, or {@code def} if there is none
   */
  public static String getMessageOrDefault(int code, String def) {
    if (messages.size() == 0) {
      initMessages();
    }
    String message = messages.get(code);
    if (TextUtils.isEmpty(message)) {
      return def;
    }
    return message;
  }

  private static void initMessages() {
    messages.put(2, XorDecoder.decode(new byte[] {}, 23));

    messages.put(4, XorDecoder.decode(new byte[] {}, 63));

    messages.put(5, XorDecoder.decode(new byte[] {}, 200));

    messages.put(20001, StringDecryptor.decryptString(new byte[] {}, 213));

    messages.put(20002, XorDecoder.decode(new byte[] {}, 54));

    messages.put(20003, StringDecryptor.decryptString(new byte[] {}, 70));

    messages.put(20005, XorDecoder.decode(new byte[] {}, 176));

    messages.put(20006, XorDecoder.decode(new byte[] {}, 36));

    messages.put(20007, StringDecryptor.decryptString(new byte[] {}, 7));
  }
}
