package com.vivo.mobilead.video;

/**
 * What an ad view reports its events to; the ad's own type of it is handed in by the caller.
 */
public interface AdCallback {
}
