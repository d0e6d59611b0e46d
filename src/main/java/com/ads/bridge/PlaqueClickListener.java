/*
 * A view click handler for interstitial ads that carries an InterstitialAdManager, an AdConfig and
 * a clickable flag, all fixed at construction; native onClick can consult all three.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.View;

import com.ads.core.AdConfig;

public class PlaqueClickListener implements View.OnClickListener {
    public final InterstitialAdManager plaqueAgent;
    public final AdConfig adParam;
    public final boolean clickable;

    static {
        EcMQTs.classes2Init0(869);
    }

    public PlaqueClickListener(InterstitialAdManager plaqueAgent, AdConfig adParam, boolean clickable) {
        this.plaqueAgent = plaqueAgent;
        this.adParam = adParam;
        this.clickable = clickable;
    }

    @Override
    public native void onClick(View v);
}
