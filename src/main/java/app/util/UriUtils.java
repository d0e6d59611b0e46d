/*
 * Classifies URL strings and Uri objects by scheme and host using android.net.Uri parsing.
 */
package app.util;

import app.crypto.StringDecryptor;

import android.net.Uri;
import android.text.TextUtils;

import java.util.Collection;

public class UriUtils {

    /**
     * False for a null Uri or a missing scheme; otherwise compares the scheme case-insensitively
     * with two decoded scheme strings.
     */
    public static boolean isHttpScheme(Uri uri) {
        return uri != null && uri.getScheme() != null &&
                (uri.getScheme().equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 38)) ||
                        uri.getScheme().equalsIgnoreCase(StringDecryptor.decryptString(new byte[]{}, 168)));
    }

    public static boolean isHostInList(String url, Collection<String> hosts) {

        try {
            // False for an empty url or a null or empty host collection; any Throwable during
            // parsing or lookup is logged and also yields false.
            return !TextUtils.isEmpty(url) && hosts != null && hosts.size() > 0 && hosts.contains(Uri.parse(url).getHost());

        } catch (Throwable e) {
            Logger.logThrowable(e.getMessage(), e);
            return false;
        }
    }

    /**
     * An empty url counts as neither kind, so this returns false for it.
     */
    public static boolean isNotHttpUrl(String url) {
        return !TextUtils.isEmpty(url) && !isHttpUrl(url);
    }

    public static boolean isHttpUrl(String url) {
        return isHttpScheme(Uri.parse(url));
    }
}
