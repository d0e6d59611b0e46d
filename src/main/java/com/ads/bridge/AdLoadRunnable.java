package com.ads.bridge;

import android.support.util.EcMQTs;

import com.ads.core.AdConfig;

/**
 * Captures the manager and config at construction, and run may execute later on whatever thread it
 * is posted to.
 */
public class AdLoadRunnable implements Runnable {

    public final NativeAdManager manager;
    public final AdConfig request;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(969);
    }

    public AdLoadRunnable(NativeAdManager adManager, AdConfig config) {
        manager = adManager;
        request = config;
    }

    @Override
    public native void run();
}
