/*
 * Hosts an ad's H5 page in a full-size web view, inside a frame that stays invisible until show.
 * loadAd stores the ad and its context, and preload then loads the ad's URL while the frame is
 * hidden, so show reveals an already loaded page. reset hides and blanks the page so the frame can
 * be reused, and destroy frees the web view for good. Page finish and load errors go to the web
 * callback, which is read when each event fires, so it may be set after construction.
 */
package com.vivo.mobilead.unified.base.view.card;

import android.content.Context;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.WebInfo;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.model.BackUrlInfo;

/**
 * The frame of an ad's H5 page. loadAd takes the ad; preload loads its page, hidden, and show
 * shows it; reset hides and blanks it, destroy frees the web view. The web callback hears when the
 * page has loaded or failed.
 */
public class AdH5Container extends FrameLayout {
    private final CommonWebView webView;
    private AdModel adModel;
    private String positionId;
    private BackUrlInfo backUrlInfo;
    private boolean smartH5;
    private int from;
    private int preloadFlag;
    private WebCallback webCallback;

    public AdH5Container(Context context) {
        super(context);
        // One web view is created per frame and kept for the frame's whole life; reset reuses it.
        webView = new CommonWebView(context, false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                if (webCallback != null) {
                    webCallback.onPageFinished();
                }
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                if (webCallback != null) {
                    webCallback.onPageError(errorCode);
                }
            }
        });
        addView(webView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Starting invisible lets preload fill the page out of sight.
        setVisibility(View.INVISIBLE);
    }

    public void setSmartH5(boolean smartH5) {
        this.smartH5 = smartH5;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setPreloadFlag(int preloadFlag) {
        this.preloadFlag = preloadFlag;
    }

    public void setWebCallback(WebCallback webCallback) {
        this.webCallback = webCallback;
    }

    /**
     * Overwrites any from and preload flag set earlier through their setters.
     */
    public void loadAd(AdModel adModel, String positionId, BackUrlInfo backUrlInfo, int from, int preloadFlag) {
        this.adModel = adModel;
        this.positionId = positionId;
        this.backUrlInfo = backUrlInfo;
        this.from = from;
        this.preloadFlag = preloadFlag;
    }

    /** Loads the ad's page while the frame is still hidden. */
    public void preload() {
        // Before loadAd there is no ad and preload does nothing; an empty URL also loads nothing.
        WebInfo webInfo = adModel == null ? null : adModel.getWebInfo();
        if (webInfo != null && webInfo.getUrl().length() > 0) {
            webView.loadUrl(webInfo.getUrl());
        }
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void reset() {
        setVisibility(View.INVISIBLE);
        // Blanking the page keeps the old ad's content from showing at the next show.
        webView.loadUrl("about:blank");
    }

    public void destroy() {
        // The view is removed before it is destroyed; the web view is not to be used after this
        // call.
        removeView(webView);
        webView.destroy();
    }
}
