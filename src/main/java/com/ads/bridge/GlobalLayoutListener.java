package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.ViewTreeObserver;

/**
 * While registered, this fires on every global layout pass, not just the first.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final RewardVideoHelper host;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(1008);
    }

    public GlobalLayoutListener(RewardVideoHelper video) {
        host = video;
    }

    @Override
    public native void onGlobalLayout();
}
