package com.qq.e.comm.plugin;

import ad.wrapper.AdContainerView;
import ad.wrapper.AdEventRouter;

import android.app.Activity;
import android.content.Context;

import app.contracts.AdProvider;
import app.nativead2.AdSize;
import event.AdEventCallback;
import event.AdEventListener;

/**
 * Stand-in for the plug-in of Tencent's GDT ad SDK that creates its ad objects. Each object
 * answers a load with an ad built from what the caller asked (a plain view that shows the
 * position id) and reports load, show and click to the caller's listener.
 */
public final class AdPlugin implements AdProvider {
    public static final AdPlugin INSTANCE = new AdPlugin();

    private AdPlugin() {
    }

    @Override
    public Object createAd(Context context, String appId, String posId, String extra) {
        return new SplashAdObject(context, posId);
    }

    @Override
    public Object createAd(AdContainerView container, Activity activity, String appId, String posId, String extra,
            AdEventRouter router) {
        return new InterstitialAdObject(container, activity, posId, router);
    }

    @Override
    public Object createAd(Context context, String appId, String posId, String token, AdEventCallback callback) {
        return new NativeAdObjects.UnifiedAd(posId, callback);
    }

    @Override
    public Object createAd(Context context, AdSize adSize, String appId, String posId, String token,
            AdEventListener listener) {
        return new NativeAdObjects.ExpressAd(context, adSize, listener);
    }
}
