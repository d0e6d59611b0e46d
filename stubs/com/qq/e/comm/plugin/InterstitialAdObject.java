/*
 * The GDT SDK gets its interstitial from its ad server; this stub builds it locally, and
 * setMaxRetry and onWindowFocusChanged only store their values without changing any load or
 * display.
 */
package com.qq.e.comm.plugin;

import ad.wrapper.AdContainerView;
import ad.wrapper.AdEventRouter;

import android.app.Activity;
import android.view.ViewGroup;

import app.contracts.InterstitialAd;

import event.AdEvent;

/**
 * Stand-in for the GDT SDK's interstitial ad object: a load shows the ad in the container and
 * reports 100 (received) and 103 (exposure); a click on it reports 105 and 303 (left the app).
 */
final class InterstitialAdObject implements InterstitialAd {
    private final Activity activity;
    private final String posId;
    private AdContainerView container;
    private AdEventRouter router;
    private AdView view;
    int maxRetry;
    boolean focused;

    InterstitialAdObject(AdContainerView container, Activity activity, String posId, AdEventRouter router) {
        this.container = container;
        this.activity = activity;
        this.posId = posId;
        this.router = router;
    }

    private void report(int type) {
        if (router != null) {
            router.dispatchEvent(new AdEvent(type));
        }
    }

    @Override
    public void setMaxRetry(int maxRetry) {
        this.maxRetry = maxRetry;
    }

    @Override
    public void loadAd() {
        report(100);
        if (container == null) {
            return;
        }
        if (view == null) {
            view = new AdView(activity, posId);
            view.setOnClickListener(clicked -> {
                report(105);
                report(303);
            });
            container.addView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        report(103);
    }

    @Override
    public void destroy() {
        if (view != null && container != null) {
            container.removeView(view);
        }
        view = null;
    }

    @Override
    public void setEventRouter(AdEventRouter router) {
        if (router != null) {
            this.router = router;
        }
    }

    @Override
    public void bindTo(AdContainerView container) {
        if (container != null) {
            this.container = container;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        focused = hasFocus;
    }
}
