package com.vivo.mobilead.video;

/**
 * Events of the ad video player. A listener takes the events it needs; the others do nothing.
 */
public interface MediaCallback {
    default void onVideoPrepared() {
    }

    default void onVideoStart() {
    }

    default void onVideoPause() {
    }

    default void onVideoResume() {
    }

    default void onVideoProgress(long position, long duration) {
    }

    default void onVideoCompletion() {
    }

    default void onVideoError(int errorCode, int subCode, String errorMsg) {
    }

    default void onVideoIdle() {
    }

    default void onVideoEvent(int code) {
    }

    default void onVideoReset() {
    }

    default void onBufferChange(int state) {
    }

    default void onVideoStop() {
    }
}
