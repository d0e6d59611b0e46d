/*
 * Wraps an AdH5Container as the native view of a template node. bind hands the container the ad
 * and starts its preload, and show reveals it only when the mode is 0 and both the enabled and
 * allowed flags are true. pause and resume act on the first WebView among the container's direct
 * children, and destroy hands cleanup to the container.
 */
package com.vivo.mobilead.unified.base.widget;

import android.webkit.WebView;

import com.vivo.ad.model.AdModel;
import com.vivo.advv.vaf.framework.VafContext;
import com.vivo.advv.vaf.virtualview.core.ViewBase;
import com.vivo.advv.vaf.virtualview.core.ViewCache;
import com.vivo.mobilead.model.BackUrlInfo;
import com.vivo.mobilead.unified.base.view.card.AdH5Container;
import com.vivo.mobilead.unified.base.view.card.WebCallback;

/**
 * A template node that shows the ad's H5 page (the end page of a reward video) in an AdH5Container.
 */
public class ContentView extends ViewBase {
    private final AdH5Container container;
    private boolean enabled = true;
    private boolean allowed = true;
    private int state;
    private int mode;

    public ContentView(VafContext context, ViewCache viewCache) {
        super(context, viewCache);
        // Built once with the template's construction context; getNativeView returns this same
        // container every time.
        container = new AdH5Container(context.forViewConstruction());
    }

    @Override
    public android.view.View getNativeView() {
        return container;
    }

    public void bind(AdModel adModel, String positionId, BackUrlInfo backUrlInfo, int from, int preloadFlag) {
        container.loadAd(adModel, positionId, backUrlInfo, from, preloadFlag);
        // The preload runs straight after loadAd, so the page can load before show is called.
        container.preload();
    }

    public void setWebCallback(WebCallback webCallback) {
        container.setWebCallback(webCallback);
    }

    /** Shows the page (0) or keeps it loaded but hidden (other modes). */
    public void setMode(int mode) {
        this.mode = mode;
    }

    public void show() {
        // mode starts at 0 and both flags at true, so a bound node shows unless a setter has
        // changed one of them.
        if (mode == 0 && enabled && allowed) {
            container.show();
        }
    }

    public void setVisible(boolean visible) {
        setVisibility(visible ? 1 : 2);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setAllowed(boolean allowed) {
        this.allowed = allowed;
    }

    /** Why the page shows (the end page's reason). */
    public void setState(int state) {
        this.state = state;
    }

    public void pause() {
        WebView webView = firstWebView();
        if (webView != null) {
            webView.onPause();
        }
    }

    public void resume() {
        WebView webView = firstWebView();
        if (webView != null) {
            webView.onResume();
        }
    }

    public void destroy() {
        container.destroy();
    }

    private WebView firstWebView() {
        // Only direct children are checked; with no WebView child, pause and resume do nothing.
        for (int i = 0; i < container.getChildCount(); i++) {
            if (container.getChildAt(i) instanceof WebView) {
                return (WebView) container.getChildAt(i);
            }
        }
        return null;
    }
}
