package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.MotionEvent;

import ad.view.TouchCallback;

/**
 * Receives motion events through the callback. The dispatcher is final from construction.
 */
public class TouchEventListener2 implements TouchCallback {
    public final InterstitialAdListener dispatcher;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(607);
    }

    public TouchEventListener2(InterstitialAdListener listener) {
        dispatcher = listener;
    }

    @Override
    public native void O0ooOO(MotionEvent event);

}
