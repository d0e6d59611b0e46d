package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.View;

import com.ads.core.AdConfig;
import com.ads.core.AdViewHost;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.splash.UnifiedVivoSplashAdListener;

/**
 * Splash SDK callbacks. The position id is held separately from the config, and all four fields
 * are final from construction.
 */
public class SplashAdListener implements UnifiedVivoSplashAdListener {

    public final AdViewHost callback;
    public final String posId;

    public final AdConfig params;
    public final SplashAgent host;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(191);
    }

    public SplashAdListener(SplashAgent adHost, AdConfig config, String adId, AdViewHost bridge) {
        host = adHost;
        params = config;
        posId = adId;
        callback = bridge;
    }

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdReady(View view);

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onAdSkip();

    @Override
    public native void onAdTimeOver();

}
