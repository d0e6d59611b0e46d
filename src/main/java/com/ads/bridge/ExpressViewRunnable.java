/*
 * Captures a NativeExpressAdListener, an ad position id, a View and a VivoNativeExpressView so
 * that a later native run can act on them on whatever thread the task is posted to. All four
 * fields are final and set once in the constructor.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.View;

import com.vivo.mobilead.unified.nativead.VivoNativeExpressView;

public class ExpressViewRunnable implements Runnable {
    public final NativeExpressAdListener expressAgent;

    public final String posId;

    public final View view;

    public final VivoNativeExpressView expressView;

    static {
        EcMQTs.classes2Init0(231);
    }

    public ExpressViewRunnable(NativeExpressAdListener expressAgent, String posId, View view, VivoNativeExpressView expressView) {
        this.expressAgent = expressAgent;
        this.posId = posId;
        this.view = view;
        this.expressView = expressView;
    }

    @Override
    public native void run();
}
