/*
 * Bridges the SDK initializer's InitCallback2 to the AdManager held in agent, and O0ooOO runs
 * natively when the callback fires.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;

import ad.view.SdkInitializer;

public class InitCallbackAdapter implements SdkInitializer.InitCallback2 {
    public final AdManager agent;

    static {
        EcMQTs.classes2Init0(420);
    }

    public InitCallbackAdapter(AdManager agent) {
        this.agent = agent;
    }

    @Override
    public native void O0ooOO();
}
