package com.ads.core;

/**
 * Called when an ad's view is ready.
 */
public interface AdReadyCallback {
    void O0ooOO();
}
