package com.vivo.unionsdk.config;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.vivo.unionsdk.Strings;

/** The addresses the SDK gives its cookies to: those on the SDK's own server host. */
class UrlWhitelist {
    static boolean isWhitelisted(String url) {
        if (TextUtils.isEmpty(url) || !URLUtil.isNetworkUrl(url)) {
            return false;
        }
        String host = Uri.parse(url).getHost();
        String serverHost = Uri.parse(Strings.baseUrl).getHost();
        return host != null && serverHost != null && (host.equals(serverHost) || host.endsWith("." + serverHost));
    }
}
