/*
 * Adapts an AdReadyCallback to a NativeExpressAdListener: when O0ooOO fires, its native body runs
 * with the listener held in expressAgent.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;

import com.ads.core.AdReadyCallback;

public class ExpressActionCallback implements AdReadyCallback {
    public final NativeExpressAdListener expressAgent;

    static {
        EcMQTs.classes2Init0(499);
    }

    public ExpressActionCallback(NativeExpressAdListener expressAgent) {
        this.expressAgent = expressAgent;
    }

    @Override
    public native void O0ooOO();
}
