package com.vivo.mobilead.unified.base.callback;

import com.vivo.mobilead.unified.base.VivoAdError;

/** Told of an ad video's events; each listener overrides the events it takes. */
public class VideoListener {
    public void onVideoStart() {
    }

    public void onVideoPlay() {
    }

    public void onVideoPause() {
    }

    public void onVideoProgress(long currentTime, long duration) {
    }

    public void onVideoCompletion() {
    }

    public void onVideoError(VivoAdError error) {
    }

    public void onVideoCached() {
    }
}
