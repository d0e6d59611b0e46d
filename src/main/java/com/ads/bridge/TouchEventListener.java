/*
 * Passes each MotionEvent from the TouchCallback to native O0ooOO, which can reach the owning
 * RewardVideoListener through host.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.MotionEvent;

import ad.view.TouchCallback;

public class TouchEventListener implements TouchCallback {
    public final RewardVideoListener host;

    static {
        EcMQTs.classes2Init0(932);
    }

    public TouchEventListener(RewardVideoListener host) {
        this.host = host;
    }

    @Override
    public native void O0ooOO(MotionEvent motionEvent);

}
