package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.MotionEvent;
import android.view.View;

/**
 * Touch handler bound to one target view. Returning true from onTouch consumes the event.
 */
public class InterstitialTouchListener implements View.OnTouchListener {

    public final InterstitialAdManager host;
    public final View targetView;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(787);
    }

    public InterstitialTouchListener(InterstitialAdManager adManager, View adView) {
        host = adManager;
        targetView = adView;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);
}
