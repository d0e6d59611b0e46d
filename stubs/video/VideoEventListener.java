package video;

import app.nativead2.NativeAdView;

import util.IdNamePair;

/**
 * Stand-in for the video listener of the GDT ad SDK (its renamed video package): the events of a
 * template ad's video.
 */
public interface VideoEventListener {
    void onVideoInit(NativeAdView video);

    void onVideoLoading(NativeAdView video);

    void onVideoReady(NativeAdView video, long duration);

    void onVideoStart(NativeAdView video);

    void onVideoPause(NativeAdView video);

    void onVideoComplete(NativeAdView video);

    void onVideoError(NativeAdView video, IdNamePair error);

    void onVideoPageOpen(NativeAdView video);

    void onVideoPageClose(NativeAdView video);

    void onVideoCached(NativeAdView video);
}
