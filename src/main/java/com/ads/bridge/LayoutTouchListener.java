package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * Touch handler for one express layout. The value onTouch returns decides whether the event is
 * consumed.
 */
public class LayoutTouchListener implements View.OnTouchListener {

    public final RelativeLayout layout;
    public final NativeExpressAdManager host;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(644);
    }

    public LayoutTouchListener(NativeExpressAdManager adManager, RelativeLayout expressLayout) {
        host = adManager;
        layout = expressLayout;
    }

    @Override
    public native boolean onTouch(View v, MotionEvent event);

}
