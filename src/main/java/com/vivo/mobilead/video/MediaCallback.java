/*
 * Every method has an empty default, so a listener overrides only the events it needs, and new
 * events don't break existing listeners.
 */
package com.vivo.mobilead.video;

/**
 * Told of a video player's state; each listener overrides the events it takes.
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

    /**
     * Positions arrive as long here, while BaseVideoView's getters return int.
     */
    default void onVideoProgress(long position, long duration) {
    }

    default void onVideoCompletion() {
    }

    default void onVideoError(int errorCode, int subCode, String errorMessage) {
    }

    default void onVideoIdle() {
    }

    default void onVideoEvent(int code) {
    }

    default void onVideoReset() {
    }

    default void onVideoStop() {
    }

    default void onBufferChange(int state) {
    }
}
