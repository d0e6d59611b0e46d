/*
 * Builds the parameters the SDK's requests carry and moves them into and out of URLs. A caller
 * fills a map with app, device and network values and signs it with the SHA-256 of its sorted
 * entries. It then either posts the map or appends it to a URL as a query, and the query and
 * pure-URL helpers take such URLs apart again.
 */
package com.vivo.unionsdk.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

/** Builds the SDK's request URLs and the sign parameter of its POST requests. */
public class UrlHelpers {
    public static final String SIGN_KEY = "s";

    /**
     * The sign of a POST body: {@link #SIGN_KEY} and the SHA-256 (hex) of the parameters sorted by key,
     * joined as k=v&k=v. An empty array when there is nothing to sign.
     */
    public static String[] getSignParamForPostRequest(HashMap<String, String> params) {
        if (params == null || params.isEmpty()) {
            return new String[0];
        }
        StringBuilder sb = new StringBuilder();
        // TreeMap sorts by key, so the same parameters give the same sign whatever order the
        // HashMap iterates in; a null key throws here.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            // An existing sign entry is left out, so a map that already carries one signs to the
            // same value.
            if (SIGN_KEY.equals(entry.getKey())) {
                continue;
            }
            if (sb.length() > 0) {
                sb.append('&');
            }
            // A null value joins as an empty string, e.g. {b=null, a=1} gives "a=1&b=".
            sb.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(sb.toString().getBytes("UTF-8"));
            // Lower-casing makes the 64-character hex sign independent of the letter case that
            // toHex returns.
            return new String[]{SIGN_KEY, Helpers.toHex(digest).toLowerCase()};
        } catch (Exception e) {
            // A missing algorithm or encoding gives no sign pair instead of an exception.
            return new String[0];
        }
    }

    public static String appendParams(String url, Map<String, String> params) {
        if (url == null || params == null || params.isEmpty()) {
            return url;
        }
        Uri.Builder builder = Uri.parse(url).buildUpon();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // Entries with a null or empty key are dropped; a null value becomes empty, which
            // appears as "key=" in the query.
            if (!TextUtils.isEmpty(entry.getKey())) {
                builder.appendQueryParameter(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
            }
        }
        return builder.build().toString();
    }

    public static Map<String, String> getUriQueryMap(String url) {
        Map<String, String> map = new HashMap<>();
        Uri uri = Uri.parse(url);
        // A repeated name keeps only its first value, since getQueryParameter returns just that
        // one.
        for (String name : uri.getQueryParameterNames()) {
            map.put(name, uri.getQueryParameter(name));
        }
        return map;
    }

    /** The URL without its query and fragment. */
    public static String getPureUrl(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        // For "a/b#f?x", '#' at 3 comes before '?' at 5, so end becomes 3 and the result is "a/b".
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    /** The app and device parameters every account request carries. */
    public static void appendAccountGeneralParams(Context context, Map<String, String> params) {
        params.put("pkgName", context.getPackageName());
        params.put("appVersion", Helpers.formatPackageVersion(context));
        appendDeviceParams(context, params);
    }

    public static void appendDeviceParams(Context context, Map<String, String> params) {
        params.put("model", Device.getProductName());
        params.put("androidVersion", String.valueOf(Build.VERSION.SDK_INT));
        params.put("nt", NetworkUnit.getConnectionType(context));
    }
}
