package com.ads.bridge;

import android.support.util.EcMQTs;

import com.ads.core.AdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.reward.UnifiedVivoRewardVideoAdListener;

/**
 * Reward video SDK callbacks. The host and config are final, so every callback sees the config it
 * was created with.
 */
public class RewardVideoListener implements UnifiedVivoRewardVideoAdListener {

    public final AdConfig params;
    public final RewardVideoHelper host;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(802);
    }

    public RewardVideoListener(RewardVideoHelper videoHost, AdConfig config) {
        host = videoHost;
        params = config;
    }

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClick();

    @Override
    public native void onRewardVerify();

    @Override
    public native void onAdClose();

    @Override
    public native void onAdReady();
}
