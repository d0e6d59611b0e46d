package com.ads.core;

/**
 * The host that an opened ad reports to; the ad bridge's native bodies call it.
 */
public interface AdViewHost {
}
