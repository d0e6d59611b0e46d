/*
 * A Runnable that carries a NativeExpressAdManager and an AdConfig, so that its native run can act
 * on that configuration whenever the task is executed.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;

import com.ads.core.AdConfig;

public class NativeTimeoutTask implements Runnable {

    public final NativeExpressAdManager nativeMAgent;

    public final AdConfig adParam;

    static {
        EcMQTs.classes2Init0(977);
    }

    public NativeTimeoutTask(NativeExpressAdManager nativeMAgent, AdConfig adParam) {
        this.nativeMAgent = nativeMAgent;
        this.adParam = adParam;
    }

    @Override
    public native void run();
}
