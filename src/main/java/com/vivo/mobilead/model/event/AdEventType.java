package com.vivo.mobilead.model.event;

/**
 * The ad events reported for an ad model.
 */
public enum AdEventType {
    SHOW,
    CLICK,
    WEB_TRACK,
    VIDEO_PLAY,
    /** A reward video played to its end. */
    PLAY_COMPLETE
}
