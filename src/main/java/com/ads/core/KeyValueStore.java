package com.ads.core;

/**
 * The settings store handed to the ad bridge's SDK start.
 */
public interface KeyValueStore {
}
