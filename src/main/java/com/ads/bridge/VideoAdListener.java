package com.ads.bridge;

import android.support.util.EcMQTs;

import com.adsdk.ads.nativead.NativeAdImpl;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

/**
 * SDK media callbacks. The host listener and ad bean are final, so every event refers to the pair
 * given at construction.
 */
public class VideoAdListener implements MediaListener {

    public final NativeExpressAdListener videoHost;
    public final NativeAdImpl bean;

    // Native setup for this class
    static {
        // Runs once when the class is first initialized, before any callback can run.
        EcMQTs.classes2Init0(591);
    }

    public VideoAdListener(NativeExpressAdListener listener, NativeAdImpl listenerImpl) {
        this.videoHost = listener;
        bean = listenerImpl;
    }

    @Override
    public native void onVideoStart();

    @Override
    public native void onVideoPause();

    @Override
    public native void onVideoPlay();

    @Override
    public native void onVideoCompletion();

    @Override
    public native void onVideoError(VivoAdError error);

    @Override
    public native void onVideoCached();
}
