/*
 * Receives the float icon SDK's show, close, ready, failure and click events for one request. Each
 * event is tied to the FloatIconAgent and AdConfig given at construction. Every handler is native,
 * so Java keeps only these two references for it.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;

import com.ads.core.AdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.icon.UnifiedVivoFloatIconAdListener;

public class FloatIconAdListener implements UnifiedVivoFloatIconAdListener {
    public final FloatIconAgent iconAgent;

    public final AdConfig adParam;

    static {
        EcMQTs.classes2Init0(421);
    }

    public FloatIconAdListener(FloatIconAgent iconAgent, AdConfig adParam) {
        this.iconAgent = iconAgent;
        this.adParam = adParam;
    }

    @Override
    public native void onAdShow();

    @Override
    public native void onAdClose();

    @Override
    public native void onAdReady();

    @Override
    public native void onAdFailed(VivoAdError vivoAdError);

    @Override
    public native void onAdClick();
}
