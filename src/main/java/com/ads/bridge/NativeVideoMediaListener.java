/*
 * Receives video start, pause, play, completion, cache and error events for a native ad's media
 * and handles each in native code. It keeps the NativeAdListenerAdapter and the NativeAdImpl given
 * at construction, so every event can be tied to that adapter and that ad. VideoMediaListener
 * implements the same MediaListener for reward video.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;

import com.adsdk.ads.nativead.NativeAdImpl;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class NativeVideoMediaListener implements MediaListener {

    public final NativeAdListenerAdapter nativeAgent;

    public final NativeAdImpl nativeParam;

    static {
        EcMQTs.classes2Init0(139);
    }

    public NativeVideoMediaListener(NativeAdListenerAdapter nativeAgent, NativeAdImpl nativeParam) {
        this.nativeAgent = nativeAgent;
        this.nativeParam = nativeParam;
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
    public native void onVideoCached();

    @Override
    public native void onVideoError(VivoAdError vivoAdError);
}
