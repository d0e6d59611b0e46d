/*
 * Converts between a map of parameters and query-style text. encodeParams joins URL-encoded pairs
 * with decoded separators and encodes the joined result once more. parseParams takes the part
 * after a decoded marker, splits it into pairs and keeps them in their original order.
 */
package com.vivo.secboxsdk.crypto;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.text.TextUtils;

import com.vivo.secboxsdk.SecBoxCipherException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public final class UrlQueryCodec {
    /**
     * Pairs come out in the map's own iteration order, and an empty map gives an empty string.
     */
    public static String encodeParams(Map<String, String> m) throws UnsupportedEncodingException {
        List<String> list = new ArrayList(m.keySet());
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < list.size(); i++) {
            String key = list.get(i);
            String value = m.get(key);
            // Empty or null keys and values skip encoding; a null value is then appended by
            // StringBuilder as the text "null".
            if (!TextUtils.isEmpty(key)) {
                key = URLEncoder.encode(key, XorDecoder.decode(new byte[0], 107));
            }
            if (!TextUtils.isEmpty(value)) {
                value = URLEncoder.encode(value, StringDecryptor.decryptString(new byte[0], 85));
            }
            // The last pair omits the trailing delimiter that every other pair gets, so the output
            // never ends with one.
            if (i == list.size() - 1) {
                builder.append(key);
                builder.append(XorDecoder.decode(new byte[0], 224));
                builder.append(value);
            } else {
                builder.append(key);
                builder.append(XorDecoder.decode(new byte[0], 18));
                builder.append(value);
                builder.append(StringDecryptor.decryptString(new byte[0], 60));
            }
        }
        // The whole joined text is encoded again, so characters already escaped in a key or value,
        // such as a percent sign, are escaped a second time.
        return URLEncoder.encode(builder.toString(), StringDecryptor.decryptString(new byte[0], 107));
    }

    /**
     * Returns an empty map for empty input or when the marker is absent, and null when the query
     * holds a repeated key. Otherwise it returns an ordered map of the raw pairs, which are not
     * URL-decoded.
     */
    public static Map<String, String> parseParams(String u) {
        String ue = null;
        Map<String, String> paramMap = new LinkedHashMap();
        String query;
        if (TextUtils.isEmpty(u)) {
            return paramMap;
        }
        if (u.contains(XorDecoder.decode(new byte[0], 214))) {
            // The limit of 2 splits only at the first occurrence, so later ones stay inside the
            // query part.
            String[] split = u.split(StringDecryptor.decryptString(new byte[0], 12), 2);
            if (split != null) {
                if (2 == split.length) {
                    ue = split[1];
                }
            }
            query = ue;
        } else {
            query = null;
        }
        if (!TextUtils.isEmpty(query)) {
            Scanner scanner = null;
            try {
                scanner = new Scanner(query);
                scanner.useDelimiter(StringDecryptor.decryptString(new byte[0], 215));
                while (scanner.hasNext()) {
                    // The limit of 2 keeps any later separators inside the value.
                    String[] param = scanner.next().split(XorDecoder.decode(new byte[0], 47), 2);
                    if (param.length > 2) {
                        throw new SecBoxCipherException(XorDecoder.decode(new byte[0], 217), -1000);
                    }
                    final String key = param[0];
                    String value = "";
                    // A pair with no separator gets an empty value rather than null.
                    if (param.length != 1) {
                        value = param[1];
                    }
                    // A repeated key is rejected rather than overwritten; the exception is caught
                    // below and turned into a null result.
                    if (paramMap.containsKey(key)) {
                        throw new SecBoxCipherException(XorDecoder.decode(new byte[0], 179), -1000);
                    }
                    paramMap.put(key, value);
                }
            } catch (Exception e) {
                SecBoxLog.logErrorMessage(XorDecoder.decode(new byte[0], 7),
                        StringDecryptor.decryptString(new byte[0], 255) + e.getMessage());
                // A malformed query yields null instead of a partial map
                return null;
            } finally {
                if (scanner != null) {
                    scanner.close();
                }
            }
        }
        return paramMap;
    }
}
