package com.vivo.mobilead.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;

/**
 * The web client of an ad's page. It keeps none of its arguments as fields: the ad views'
 * anonymous subclasses read their own ad and views, which a field of the same name would hide.
 */
public class AdWebViewClient extends WebViewClient {

    public AdWebViewClient(Context context, WebView webView, View adView, String sourceInfo, boolean openOutside) {
    }

    public AdWebViewClient(Context context, WebView webView, View adView, int reportType, boolean openOutside, AdModel adModel) {
    }
}
