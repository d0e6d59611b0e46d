/*
 * Ties an AdReadyCallback to the NativeAdListenerAdapter passed to the constructor, and native
 * O0ooOO uses that reference when the ready signal arrives.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;

import com.ads.core.AdReadyCallback;

public class NativeActionCallback implements AdReadyCallback {

    public final NativeAdListenerAdapter nativeAgent;

    static {
        EcMQTs.classes2Init0(610);
    }

    public NativeActionCallback(NativeAdListenerAdapter vivoAdManager) {
        nativeAgent = vivoAdManager;
    }

    @Override
    public native void O0ooOO();

}
