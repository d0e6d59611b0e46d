/*
 * Callbacks a self-rendered video ad receives as playback moves on; only onVideoLoaded carries the
 * duration and only onVideoError the failure.
 */
package app.nativead2;

import util.IdNamePair;

/** 自渲染视频广告的播放回调 */
public interface VideoAdListener {
    void onVideoInit();

    void onVideoLoading();

    void onVideoReady();

    void onVideoLoaded(int duration);

    void onVideoStart();

    void onVideoPause();

    void onVideoResume();

    void onVideoStop();

    void onVideoCompleted();

    void onVideoClicked();

    void onVideoError(IdNamePair error);
}
