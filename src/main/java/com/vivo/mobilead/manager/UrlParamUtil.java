/*
 * Rebuilds a URL with one query parameter set to a new value.
 */
package com.vivo.mobilead.manager;

import android.net.Uri;
import android.text.TextUtils;

public class UrlParamUtil {

    /** Sets the query parameter key of the URL to value, replacing a value it had. */
    public static String replaceParam(String url, String key, String value) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(key)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        // The query is cleared and every other parameter is copied back in order, so the key ends
        // up last and only once: "a?x=1&k=2&x=3" with k=9 becomes "a?x=1&x=3&k=9".
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for (String name : uri.getQueryParameterNames()) {
            if (!name.equals(key)) {
                for (String old : uri.getQueryParameters(name)) {
                    builder.appendQueryParameter(name, old);
                }
            }
        }
        builder.appendQueryParameter(key, value == null ? "" : value);
        return builder.build().toString();
    }
}
