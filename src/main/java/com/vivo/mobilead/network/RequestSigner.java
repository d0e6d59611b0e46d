/*
 * Computes a request signature: sign() joins the upper-cased HTTP method, the URL path and a
 * canonical query string with carriage returns, then hashes the text with Md5Utils.md5Hex.
 * buildQuery() builds that query by sorting parameters by key and URL-encoding non-empty values.
 * Host, port and any query already on the URL do not affect the result.
 */
package com.vivo.mobilead.network;

import app.crypto.StringDecryptor;
import app.crypto.StringCipher;

import android.text.TextUtils;

import com.vivo.mobilead.util.LogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.TreeMap;

/**
 * <p>签名服务类。</p>
 */

public class RequestSigner {

    public static String sign(String method, String url, Map<String, String> params) throws Exception {
        URL curUrl = new URL(url);
        LogUtil.log(StringCipher.decrypt(new byte[]{},46), StringCipher.decrypt(new byte[]{},29) + curUrl.getPath());
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(method.toUpperCase()).append("\r")
                .append(curUrl.getPath()).append("\r");
        String curKeyValues = buildQuery(params);
        String md5Src = stringBuilder.append(curKeyValues).toString();
        return Md5Utils.md5Hex(md5Src);
    }

    // 参数按键排序并进行 urlencode 后拼接
    private static String buildQuery(Map<String, String> params) throws Exception {
        // TreeMap sorts keys in natural String order, so {b=2, a=1} is emitted with a first
        // whatever the insertion order; a null key throws here.
        TreeMap<String, String> map = new TreeMap<>();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // Null or empty values are not encoded, and a null value is later appended as the
                // text null.
                String val = TextUtils.isEmpty(entry.getValue()) ? entry.getValue() : URLEncoder.encode(entry.getValue(), StringCipher.decrypt(new byte[]{},192));
                map.put(entry.getKey(), val);
            }
            for (Map.Entry<String, String> entry : map.entrySet()) {
                // The decrypted piece goes only between pairs, never before the first one.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(StringDecryptor.decryptString(new byte[]{},18));
                }
                stringBuilder.append(entry.getKey()).append(StringDecryptor.decryptString(new byte[]{},63)).append(entry.getValue());
            }
            // Four fixed decrypted values follow the last pair and become part of the signed text.
            stringBuilder.append(StringCipher.decrypt(new byte[]{},203)).append(StringDecryptor.decryptString(new byte[]{},177)).append(StringDecryptor.decryptString(new byte[]{},172)).append(StringCipher.decrypt(new byte[]{},3));
        } catch (UnsupportedEncodingException e) {
            // The checked encoding exception is wrapped, so callers only need to handle Exception.
            throw new Exception(e);
        }
        return stringBuilder.toString();
    }
}
