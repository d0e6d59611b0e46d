package com.vivo.mobilead.unified.base.callback;

import android.content.Context;
import android.webkit.WebView;

/**
 * The JavaScript interface of an ad page's light components: it joins the page's web view to the
 * listener of the components.
 */
public class JsBridge {
    protected final Context context;
    protected final WebView webView;
    protected final AdWebListener listener;

    public JsBridge(Context context, WebView webView, AdWebListener listener) {
        this.context = context;
        this.webView = webView;
        this.listener = listener;
    }
}
