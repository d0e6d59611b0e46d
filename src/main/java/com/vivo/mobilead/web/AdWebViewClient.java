package com.vivo.mobilead.web;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vivo.ad.model.AdModel;

/**
 * The web client of an ad's page; it knows the ad's web view, the view it shows in, the ad and its
 * source and report type, for the reports of its subclasses.
 */
public class AdWebViewClient extends WebViewClient {
    protected final Context context;
    protected final WebView webView;
    protected final View adView;
    protected final String sourceInfo;
    protected final boolean openOutside;
    protected final int reportType;
    protected final AdModel adModel;

    public AdWebViewClient(Context context, WebView webView, View adView, String sourceInfo, boolean openOutside) {
        this.context = context;
        this.webView = webView;
        this.adView = adView;
        this.sourceInfo = sourceInfo;
        this.openOutside = openOutside;
        this.reportType = 0;
        this.adModel = null;
    }

    public AdWebViewClient(Context context, WebView webView, View adView, int reportType, boolean openOutside, AdModel adModel) {
        this.context = context;
        this.webView = webView;
        this.adView = adView;
        this.sourceInfo = adModel == null ? "" : adModel.getSourceInfo();
        this.openOutside = openOutside;
        this.reportType = reportType;
        this.adModel = adModel;
    }
}
