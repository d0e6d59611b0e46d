package com.ads.bridge;

/**
 * The listener that the bridge's native bodies hand to the ad SDK for one ad type; the helper
 * listeners that hold it call none of its members from Java.
 */
public class NativeExpressAdListener {
}
