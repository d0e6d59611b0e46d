package com.vivo.ic.webview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;

/**
 * Stand-in for the web view of vivo's base library (outside code, not in this app): JavaScript
 * and DOM storage on, and cookies accepted for the pages it loads
 * only when isCookieAccess allows them. The flag of the constructor marks a view with a big
 * call-to-action area.
 */
public class CommonWebView extends WebView {
    protected boolean isCookieAccess;

    @SuppressLint("SetJavaScriptEnabled")
    public CommonWebView(Context context, boolean isBigCtaSize) {
        super(context);
        WebSettings settings = getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
    }

    @Override
    public void loadUrl(String url) {
        CookieManager.getInstance().setAcceptCookie(isCookieAccess);
        super.loadUrl(url);
    }
}
