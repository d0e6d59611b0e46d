/*
 * A CommonWebView subclass for ad pages. At construction it gets a transparent background and is
 * brought to the front. It can expose a JsBridge to page scripts, and on loadAd it installs an
 * AdWebViewClient that reports load errors for the current ad under the caller's tag. The static
 * getAdModel lets that anonymous client read the model field when an error arrives.
 */
package com.vivo.mobilead.unified.base.view.card;

import app.crypto.StringDecryptor;
import app.crypto.XorDecoder;

import android.content.Context;
import android.webkit.WebView;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.ic.webview.CommonWebView;
import com.vivo.mobilead.nnative.viewcallback.S9View;
import com.vivo.mobilead.unified.base.callback.AdWebListener;
import com.vivo.mobilead.unified.base.callback.JsBridge;
import com.vivo.mobilead.util.AdReportUtil;
import com.vivo.mobilead.web.AdWebViewClient;

public class AdWebView extends CommonWebView implements S9View {
    private AdModel adModel;
    private AdWebListener lightComponentsListener;
    private String placeholderText;
    private String scriptName;
    private String fallbackText;

    public AdWebView(Context context) {
        super(context, false);
        placeholderText = StringDecryptor.decryptString(new byte[]{}, 213);
        scriptName = XorDecoder.decryptString(new byte[]{101}, 81);
        fallbackText = StringDecryptor.decryptString(new byte[]{}, 173);
        initView();
    }

    public static AdModel getAdModel(AdWebView adWebView) {
        return adWebView.adModel;
    }

    private void initView() {
        // 0 is Color.TRANSPARENT, so whatever lies beneath shows through until the page paints.
        setBackgroundColor(0);
        bringToFront();
    }

    public void setLightComponentsListener(AdWebListener adWebListener) {
        this.lightComponentsListener = adWebListener;
        // The bridge is registered only for a non-null listener. Passing null later leaves an
        // earlier bridge in place.
        if (adWebListener != null) {
            addJavascriptInterface(new JsBridge(getContext(), this, this.lightComponentsListener), StringDecryptor.decryptString(new byte[]{}, 150));
        }
    }

    public void loadAd(AdModel adModel, final String errorTag) {
        this.adModel = adModel;
        // The field is set before the null check, so a null call clears the model used for later
        // error reports and returns without changing the client.
        if (adModel == null) {
            return;
        }
        final AdDetail detail = adModel.getAdDetail();
        if (detail != null) {
            // Cookie access follows the ad detail when there is one. Otherwise the previous value
            // stays.
            this.isCookieAccess = detail.isCookieEnabled();
        }
        // Only the client is installed here; this method loads no URL.
        setWebViewClient(new AdWebViewClient(getContext(), this, this, adModel.getReportType(), false, adModel) {
            @Override
            public void onReceivedError(WebView webView, int i, String str, String str2) {
                super.onReceivedError(webView, i, str, str2);
                // The model is read at error time through getAdModel, so the report uses whichever
                // ad was last passed to loadAd.
                AdReportUtil.reportWebError(AdWebView.getAdModel(AdWebView.this), errorTag, 1, 1);
            }
        });
    }
}
