/*
 * Receives start, pause, play, completion, cache and error events for one reward video request and
 * handles each in native code. The RewardVideoHelper and that request's AdConfig are kept in final
 * fields.
 */
package com.ads.bridge;

import android.support.util.EcMQTs;

import com.ads.core.AdConfig;
import com.vivo.mobilead.unified.base.VivoAdError;
import com.vivo.mobilead.unified.base.callback.MediaListener;

public class VideoMediaListener implements MediaListener {
    public final RewardVideoHelper videoAgent;

    public final AdConfig adParam;

    static {
        EcMQTs.classes2Init0(556);
    }

    public VideoMediaListener(RewardVideoHelper videoAgent, AdConfig adParam) {
        this.videoAgent = videoAgent;
        this.adParam = adParam;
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
