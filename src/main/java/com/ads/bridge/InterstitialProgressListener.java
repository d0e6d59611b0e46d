/*
 * Receives integer progress callbacks through O0ooOO for an InterstitialAdManager; the native body
 * works with the manager stored in plaqueAgent.
 */
package com.ads.bridge;

import app.events.ProgressListener;

import android.support.util.EcMQTs;

public class InterstitialProgressListener implements ProgressListener {
    public final InterstitialAdManager plaqueAgent;

    static {
        EcMQTs.classes2Init0(963);
    }

    public InterstitialProgressListener(InterstitialAdManager plaqueAgent) {
        this.plaqueAgent = plaqueAgent;
    }

    @Override
    public native void O0ooOO(int progress);
}
