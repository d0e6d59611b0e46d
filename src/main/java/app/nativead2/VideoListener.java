/*
 * Playback callbacks of a template video ad; each one carries the NativeAdView it concerns, so a
 * single listener can serve several views.
 */
package app.nativead2;

import util.IdNamePair;

/** 模板视频广告的播放回调 */
public interface VideoListener {
    void onVideoInit(NativeAdView adView);

    void onVideoLoading(NativeAdView adView);

    /**
     * Unlike VideoAdListener, the duration arrives together with the ready callback rather than in
     * a separate loaded one.
     */
    void onVideoReady(NativeAdView adView, int duration);

    void onVideoCached(NativeAdView adView);

    void onVideoStart(NativeAdView adView);

    void onVideoPause(NativeAdView adView);

    void onVideoComplete(NativeAdView adView);

    void onVideoError(NativeAdView adView, IdNamePair error);

    void onVideoPageOpen(NativeAdView adView);

    void onVideoPageClose(NativeAdView adView);
}
