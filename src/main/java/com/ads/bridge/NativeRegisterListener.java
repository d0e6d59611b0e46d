/*
 * Implements NativeAdRegistrar for one native ad by pairing a NativeAdListenerAdapter with a
 * NativeAdImpl. registerAd takes a view binder, a list of views and FrameLayout layout parameters,
 * and handles them in native code.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;
import android.view.View;
import android.widget.FrameLayout;

import com.adsdk.ads.nativead.NativeAdRegistrar;
import com.adsdk.ads.nativead.NativeAdViewBinder;
import com.adsdk.ads.nativead.NativeAdImpl;

import java.util.List;

public class NativeRegisterListener implements NativeAdRegistrar {
    public final NativeAdListenerAdapter nativeAgent;
    public final NativeAdImpl nativeParam;

    static {
        EcMQTs.classes2Init0(854);
    }

    public NativeRegisterListener(NativeAdListenerAdapter nativeAgent, NativeAdImpl nativeParam) {
        this.nativeAgent = nativeAgent;
        this.nativeParam = nativeParam;
    }

    @Override
    public native void registerAd(NativeAdViewBinder nativeAdViewBinder, List<View> list, FrameLayout.LayoutParams layoutParams);
}
