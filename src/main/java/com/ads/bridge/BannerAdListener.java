package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.View;

import com.ads.core.AdConfig;
import com.ads.core.AdViewHost;
import com.vivo.mobilead.unified.banner.UnifiedVivoBannerAdListener;
import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Banner SDK callbacks. The manager, config and view host are final, so each event reaches the
 * ones passed at construction.
 */
public class BannerAdListener implements UnifiedVivoBannerAdListener {

    public final AdViewHost callback;
    public final AdConfig params;

    public final BannerAdManager bannerHost;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(408);
    }

    public BannerAdListener(BannerAdManager adHost, AdConfig config, AdViewHost bridge) {
        bannerHost = adHost;
        params = config;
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
    public native void onAdClose();//Banner Close

}
