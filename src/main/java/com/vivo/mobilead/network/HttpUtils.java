/*
 * Static helpers for building and reading HTTP requests: they parse query strings into maps,
 * append parameters, fill placeholder templates, sign parameter maps through RequestSigner and
 * copy bytes between streams. parseQuery feeds the signing methods: fetchAndAppend and
 * requestWithParams turn URLs into maps and pass them to RequestSigner.sign, then either append
 * the signature with appendQueryParam or return it, while sendRequestAndStore writes it into a map
 * the caller supplies. Each separator, header name, charset and placeholder is obtained at call
 * time from StringDecryptor or XorDecoder. The methods share no state, and failures are mostly
 * logged or printed and turned into an empty string, the input URL or an empty map rather than
 * thrown.
 */
package com.vivo.mobilead.network;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;
import android.util.Base64;

import com.vivo.ad.model.AdInfo2;
import com.vivo.mobilead.util.IoUtils;
import com.vivo.mobilead.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONObject;

public class HttpUtils extends BaseHttpClient {
  // Keeps only the first value of each named header.
  public static Map<String, String> flattenHeaders(Map<String, List<String>> headers) {
    Map<String, String> result = new HashMap();
    if (headers == null || headers.size() == 0) return result;
    for (Map.Entry<String, List<String>> entry : headers.entrySet()) {
      // Entries with a null key are skipped, such as the status-line entry that
      // HttpURLConnection.getHeaderFields reports under null.
      if (entry.getKey() == null) {
        continue;
      }
      // Later values are dropped, e.g. {"X": ["a", "b"]} yields X=a.
      result.put(entry.getKey(), entry.getValue().get(0));
    }
    return result;
  }

  // The response's charset, or the default one when the response names none.
  public static String decode(String charset, String defaultCharset) {
    // TextUtils.isEmpty treats null and "" alike, so both fall back to defaultCharset.
    return TextUtils.isEmpty(charset) ? defaultCharset : charset;
  }

  /**
   * Base64-encodes the text's platform-default bytes without line breaks and builds a String from
   * the result using a decoded charset name; any failure, a null text included, is logged and
   * yields an empty string.
   */
  public static String base64Encode(String text) {
    try {
      byte[] buf = Base64.encode(text.getBytes(), Base64.NO_WRAP);
      return new String(buf, StringDecryptor.decryptString(new byte[]{}, 240));
    } catch (Exception e) {
      LogUtil.error(XorDecoder.decrypt(new byte[]{}, 93), XorDecoder.decrypt(new byte[]{}, 217), e);
      return "";
    }
  }

  /**
   * Form-encodes the text with URLEncoder under a decoded charset name; on failure, e.g. a null
   * text, the error is logged and an empty string is returned, so appendQueryParam and
   * fillTemplate then insert nothing for that value.
   */
  public static String urlEncode(String text) {
    try {
      return URLEncoder.encode(text, StringDecryptor.decryptString(new byte[]{}, 187));
    } catch (Exception e) {
      LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 17), StringDecryptor.decryptString(new byte[]{}, 216), e);
      return "";
    }
  }

  /**
   * Parses the URL's query with URL-decoding, signs the URL and those parameters through
   * RequestSigner.sign, and appends the signature as one more query parameter via
   * appendQueryParam; if any step throws, the exception is printed and the unchanged URL is
   * returned.
   */
  public static String fetchAndAppend(String url) {
    HashMap<String, String> params = parseQuery(url, true);
    String signature = "";
    try {
      signature = RequestSigner.sign(StringDecryptor.decryptString(new byte[]{}, 242), url, params);
      String tag = XorDecoder.decrypt(new byte[]{}, 122);
      LogUtil.debug(tag, XorDecoder.decrypt(new byte[]{}, 81) + signature);
      String urlDash = appendQueryParam(url, StringDecryptor.decryptString(new byte[]{}, 156), signature);
      return urlDash;
    } catch (Exception e) {
      e.printStackTrace();
    }
    return url;
  }

  // Looks up a key=value entry after the first separator of a header value.
  public static String extractCookie(Map<String, String> headers, String defaultValue) {
    String cookieHeader = headers.get(StringDecryptor.decryptString(new byte[]{}, 187));
    if (cookieHeader != null) {
      String[] parts = cookieHeader.split(StringDecryptor.decryptString(new byte[]{}, 26));
      // Starts at index 1, so the segment before the first separator is never matched.
      for (int i = 1; i < parts.length; i++) {
        String[] kv = parts[i].trim().split(XorDecoder.decrypt(new byte[]{}, 237));
        // Only segments that split into exactly two parts and whose key equals the decoded name
        // count; the first match wins, and a missing header or no match gives defaultValue.
        if (kv.length == 2 && kv[0].equals(StringDecryptor.decryptString(new byte[]{}, 29))) {
          return kv[1];
        }
      }
    }
    return defaultValue;
  }

  /**
   * Reads the stream to its end in 8192-byte chunks and returns the collected bytes; the stream is
   * not closed here, so the caller keeps ownership of it, and an empty stream gives a zero-length
   * array.
   */
  public static byte[] readAllBytes(InputStream inputStream) throws IOException {
    int bytesRead;
    int bufLen = 8192;
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    byte[] buf = new byte[bufLen];

    try {
      while ((bytesRead = inputStream.read(buf, 0, bufLen)) != -1) {
        bos.write(buf, 0, bytesRead);
      }
    } finally {
      // Runs even when a read throws; the exception still propagates to the caller.
      bos.flush();
    }

    if (bos.toByteArray() != null) {
      return bos.toByteArray();
    }
    return new byte[0];
  }

  /**
   * Installs a socket factory from an SSLContext whose protocol name is decoded at call time and
   * which is initialised with null key managers, trust managers and random source, so the
   * installed defaults apply; if creation or init fails, the error is printed and the connection
   * keeps its existing factory.
   */
  public static void setTlsSocketFactory(HttpsURLConnection connection) {
    try {
      SSLContext sslContext = SSLContext.getInstance(XorDecoder.decrypt(new byte[]{}, 204));
      sslContext.init(null, null, null);
      connection.setSSLSocketFactory(sslContext.getSocketFactory());
    } catch (NoSuchAlgorithmException e) {
      e.printStackTrace();
    } catch (KeyManagementException e) {
      e.printStackTrace();
    } catch (Exception e) {
    }
  }

  /**
   * Copies in to out in 1024-byte chunks, then flushes and closes out even when a read or write
   * throws; the input stream is left open for the caller.
   */
  public static void copyStream(InputStream in, OutputStream out) throws IOException {
    byte[] buffer = new byte[1024];
    try {
      int bytesRead;
      while ((bytesRead = in.read(buffer, 0, 1024)) != -1) {
        out.write(buffer, 0, bytesRead);
      }
    } finally {
      if (out != null) {
        try {
          // A flush failure is swallowed so the close below still runs.
          out.flush();
        } catch (Exception ignored) {
        }
        IoUtils.close(out);
      }
    }
  }

  /**
   * Parses both queries and merges the second map into the first, so url2 wins on equal keys: if
   * url1 yields {a=1, b=2} and url2 yields {b=3}, RequestSigner.sign sees {a=1, b=3} with url1;
   * the signature is returned, or "" if signing throws.
   */
  public static String requestWithParams(String url1, boolean decode1, String url2, boolean decode2) {
    HashMap<String, String> params1 = parseQuery(url1, decode1);
    HashMap<String, String> params2 = parseQuery(url2, decode2);
    String signature = "";
    try {
      if (params1 != null && params2 != null) {
        params1.putAll(params2);
      }
      signature = RequestSigner.sign(XorDecoder.decrypt(new byte[]{}, 105), url1, params1);
      String tag = XorDecoder.decrypt(new byte[]{}, 110);
      LogUtil.debug(tag, XorDecoder.decrypt(new byte[]{}, 139) + signature);
      return signature;
    } catch (Exception e) {
      e.printStackTrace();
      return signature;
    }
  }

  /**
   * Signs the URL together with the caller's map and writes the signature back into that same map
   * under a decoded key, so the caller's map is mutated; if signing throws, this method adds
   * nothing and only prints the error.
   */
  public static void sendRequestAndStore(String url, Map<String, String> store) {
    String signature = "";
    try {
      signature = RequestSigner.sign(XorDecoder.decrypt(new byte[]{}, 239), url, store);
      String tag = StringDecryptor.decryptString(new byte[]{}, 119);
      LogUtil.debug(tag, XorDecoder.decrypt(new byte[]{}, 8) + signature);
      store.put(StringDecryptor.decryptString(new byte[]{}, 77), signature);
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  /**
   * Picks one of two join forms depending on whether the URL already contains a decoded marker;
   * the value is URL-encoded through urlEncode, while the key is inserted as given.
   */
  public static String appendQueryParam(String url, String key, String value) {
    return url.contains(StringDecryptor.decryptString(new byte[]{}, 3))
            ? url + XorDecoder.decrypt(new byte[]{}, 62) + key + StringDecryptor.decryptString(new byte[]{}, 12) + urlEncode(value)
            : url + StringDecryptor.decryptString(new byte[]{}, 44) + key + StringDecryptor.decryptString(new byte[]{}, 10) + urlEncode(value);
  }

  // Splits the query part of a URL into key/value pairs, optionally URL-decoding the values.
  public static HashMap parseQuery(String url, boolean decode) {
    HashMap<String, String> map = new HashMap();
    if (TextUtils.isEmpty(url)) {
      return map;
    }
    // Without the marker, the whole input is treated as the query.
    String query = url;
    if (url.contains(StringDecryptor.decryptString(new byte[]{}, 238))) {
      String[] parts;
      try {
        // Only the segment right after the first split point is used; if the split yields fewer
        // than two parts, the index error is caught and the query becomes empty.
        parts = url.split(XorDecoder.decrypt(new byte[]{}, 122));
        query = parts[1];
      } catch (Exception e) {
        e.printStackTrace();
        query = "";
      }
    }
    // A query that is empty or lacks the decoded marker is logged as an error and yields the empty
    // map.
    if (TextUtils.isEmpty(query) || !query.contains(StringDecryptor.decryptString(new byte[]{}, 211))) {
      LogUtil.error(StringDecryptor.decryptString(new byte[]{}, 225), StringDecryptor.decryptString(new byte[]{}, 206));
      return map;
    }
    String[] pairs = query.split(XorDecoder.decrypt(new byte[]{}, 86));
    for (String pair : pairs) {
      // A pair with a value maps its key to the second part (parts beyond it are ignored); a bare
      // key maps to ""; a repeated key keeps the last value seen.
      String[] kv = pair.split(XorDecoder.decrypt(new byte[]{}, 70));
      if (kv.length > 1) {
        if (TextUtils.isEmpty(kv[1])) kv[1] = "";
        String value = kv[1];
        if (decode) {
          try {
            // If decoding fails, the raw value is kept.
            value = URLDecoder.decode(value, StringDecryptor.decryptString(new byte[]{}, 116));
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
        map.put(kv[0], value);
      } else if (kv.length == 1) {
        map.put(kv[0], "");
      }
    }
    return map;
  }

  // Replaces the placeholders found in the template with the given values.
  public static String fillTemplate(String template, long timestamp, int businessCode, float alpha, float skewX, float skewY,
                                    float currentTime, float eventX, float eventY, float width, float height, AdInfo2 adInfo,
                                    int networkType, String androidId, String imei, String oaid, String serial,
                                    String deviceModel, String osVersion, String screenSize, String density) {
    // Each step tests the current string and then replaces every occurrence, so the fixed order of
    // steps decides which substitutions see the results of earlier ones.
    String url = template;
    // Network type, Android ID, IMEI, OAID and serial are substituted only when networkType is 2,
    // each URL-encoded first; for any other type their placeholders stay in the returned string.
    if (networkType == 2) {
      String value;
      if (url.contains(StringDecryptor.decryptString(new byte[]{}, 23))) {
        value = urlEncode(String.valueOf(networkType));
        url = url.replace(XorDecoder.decrypt(new byte[]{}, 70), value);
      }
      if (url.contains(StringDecryptor.decryptString(new byte[]{}, 176))) {
        value = urlEncode(androidId);
        url = url.replace(StringDecryptor.decryptString(new byte[]{}, 249), value);
      }
      if (url.contains(StringDecryptor.decryptString(new byte[]{}, 3))) {
        value = urlEncode(imei);
        url = url.replace(StringDecryptor.decryptString(new byte[]{}, 63), value);
      }
      if (url.contains(XorDecoder.decrypt(new byte[]{}, 216))) {
        value = urlEncode(oaid);
        url = url.replace(StringDecryptor.decryptString(new byte[]{}, 72), value);
      }
      if (url.contains(StringDecryptor.decryptString(new byte[]{}, 65))) {
        value = urlEncode(serial);
        url = url.replace(StringDecryptor.decryptString(new byte[]{}, 226), value);
      }
    }
    // Device model and OS version are inserted without URL encoding.
    if (url.contains(XorDecoder.decrypt(new byte[]{}, 255))) {
      url = url.replace(StringDecryptor.decryptString(new byte[]{}, 198), deviceModel);
    }
    if (url.contains(XorDecoder.decrypt(new byte[]{}, 6))) {
      url = url.replace(XorDecoder.decrypt(new byte[]{}, 87), osVersion);
    }
    // Timestamp and business code go through urlEncode, while the float values below use only
    // String.valueOf, e.g. 1.5f becomes "1.5".
    if (url.contains(XorDecoder.decrypt(new byte[]{}, 88))) {
      String value = urlEncode(String.valueOf(timestamp));
      url = url.replace(StringDecryptor.decryptString(new byte[]{}, 158), value);
    }
    if (url.contains(XorDecoder.decrypt(new byte[]{}, 167))) {
      String value = urlEncode(String.valueOf(businessCode));
      url = url.replace(StringDecryptor.decryptString(new byte[]{}, 87), value);
    }
    if (url.contains(XorDecoder.decrypt(new byte[]{}, 45))) {
      String value = String.valueOf(skewY);
      url = url.replace(StringDecryptor.decryptString(new byte[]{}, 249), value);
    }
    if (url.contains(XorDecoder.decrypt(new byte[]{}, 69))) {
      String value = String.valueOf(currentTime);
      url = url.replace(XorDecoder.decrypt(new byte[]{}, 55), value);
    }
    if (url.contains(StringDecryptor.decryptString(new byte[]{}, 224))) {
      String value = String.valueOf(alpha);
      url = url.replace(StringDecryptor.decryptString(new byte[]{}, 224), value);
    }
    if (url.contains(XorDecoder.decrypt(new byte[]{}, 81))) {
      String value = String.valueOf(skewX);
      url = url.replace(StringDecryptor.decryptString(new byte[]{}, 203), value);
    }
    if (url.contains(StringDecryptor.decryptString(new byte[]{}, 18))) {
      String value = String.valueOf(eventX);
      url = url.replace(StringDecryptor.decryptString(new byte[]{}, 114), value);
    }
    if (url.contains(XorDecoder.decrypt(new byte[]{}, 80))) {
      String value = String.valueOf(eventY);
      url = url.replace(XorDecoder.decrypt(new byte[]{}, 29), value);
    }
    if (url.contains(XorDecoder.decrypt(new byte[]{}, 175))) {
      String value = String.valueOf(width);
      url = url.replace(XorDecoder.decrypt(new byte[]{}, 9), value);
    }
    if (url.contains(StringDecryptor.decryptString(new byte[]{}, 45))) {
      String value = String.valueOf(height);
      url = url.replace(XorDecoder.decrypt(new byte[]{}, 87), value);
    }
    // Ad fields are read only when adInfo is present; with a null adInfo just one placeholder is
    // filled with "false" and the other ad placeholders remain.
    if (adInfo != null) {
      String value;
      if (url.contains(StringDecryptor.decryptString(new byte[]{}, 73))) {
        value = Boolean.toString(adInfo.isAvailable());
        url = url.replace(StringDecryptor.decryptString(new byte[]{}, 162), value);
      }
      if (url.contains(StringDecryptor.decryptString(new byte[]{}, 133))) {
        value = String.valueOf(adInfo.getSourceType());
        url = url.replace(XorDecoder.decrypt(new byte[]{}, 107), value);
      }
      if (url.contains(XorDecoder.decrypt(new byte[]{}, 20))) {
        value = String.valueOf(adInfo.getStatus());
        url = url.replace(XorDecoder.decrypt(new byte[]{}, 146), value);
      }
      if (url.contains(StringDecryptor.decryptString(new byte[]{}, 6))) {
        value = String.valueOf(adInfo.getPosition());
        url = url.replace(XorDecoder.decrypt(new byte[]{}, 240), value);
      }
      if (url.contains(StringDecryptor.decryptString(new byte[]{}, 10))) {
        value = String.valueOf(adInfo.getTimestamp());
        url = url.replace(XorDecoder.decrypt(new byte[]{}, 24), value);
      }
    } else if (url.contains(StringDecryptor.decryptString(new byte[]{}, 170))) {
      String value = Boolean.toString(false);
      url = url.replace(XorDecoder.decrypt(new byte[]{}, 171), value);
    }
    // Screen size and density are substituted only when non-empty, so a missing value leaves its
    // placeholder intact; density is URL-encoded, screen size is not.
    if (url.contains(XorDecoder.decrypt(new byte[]{}, 5)) && !TextUtils.isEmpty(screenSize)) {
      url = url.replace(XorDecoder.decrypt(new byte[]{}, 31), screenSize);
    }
    if (url.contains(StringDecryptor.decryptString(new byte[]{}, 18)) && !TextUtils.isEmpty(density)) {
      String value = urlEncode(density);
      url = url.replace(StringDecryptor.decryptString(new byte[]{}, 126), value);
    }
    return url;
  }

  // Builds a JSON object from the entries whose key and value are both non-empty.
  public static String toJsonString(HashMap<String, String> params) {
    JSONObject json = new JSONObject();
    // A null or empty map gives "" rather than "{}".
    if (params == null || params.size() == 0) return "";
    try {
      for (Map.Entry<String, String> entry : params.entrySet()) {
        String key = entry.getKey();
        String value = entry.getValue();
        // Entries with an empty key or value are dropped, so {a=1, b=""} becomes {"a":"1"}.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
          continue;
        }
        try {
          json.put(key, value);
        } catch (Exception e) {
          e.printStackTrace();
          // One failing put discards everything built so far.
          return "";
        }
      }
    } catch (Exception ignored) {
    }
    return json.toString();
  }

  /**
   * Returns its argument unchanged, null included.
   */
  public static String passThrough(String text) {
    return text;
  }
}
