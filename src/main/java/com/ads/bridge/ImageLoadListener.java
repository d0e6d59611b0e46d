package com.ads.bridge;

import image.ImageLoadCallbacks;

import android.graphics.Bitmap;
import android.support.util.EcMQTs;

import com.adsdk.ads.nativead.NativeAdImpl;

/**
 * Image load callbacks. Both methods receive the url along with the bitmap or the failure reason.
 */
public class ImageLoadListener implements ImageLoadCallbacks.ImageListener {


    public final NativeAdImpl bean;
    public final NativeAdListenerAdapter imageHost;

    // Native setup for this class
    static {
        EcMQTs.classes2Init0(987);
    }

    public ImageLoadListener(NativeAdListenerAdapter adHost, NativeAdImpl adBean) {
        imageHost = adHost;
        bean = adBean;
    }

    @Override
    public native void O0O0Oo(String url, Bitmap bitmap);

    @Override
    public native void O0ooOO(String url, String reason);
}
