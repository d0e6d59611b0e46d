package com.ads.bridge;

import android.support.util.EcMQTs;

import com.ads.core.AdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * Media callbacks for one interstitial. The config is final, so later events see the one given at
 * construction.
 */
public class InterstitialVideoListener implements MediaListener {
    public final AdConfig params;

    public final InterstitialAdManager interstitialHost;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(256);
    }

    public InterstitialVideoListener(InterstitialAdManager adHost, AdConfig config) {
        interstitialHost = adHost;
        params = config;
    }
    @Override
    public native void onVideoStart();

    @Override
    public native void onVideoPause();

    @Override
    public native void onVideoPlay();

    @Override
    public native void onVideoCompletion();

    @Override
    public native void onVideoError(VivoAdError error);

    @Override
    public native void onVideoCached();

}
