package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK's entry (outside code, not in this app): the SDK is absent,
 * so it has no version (null).
 */
public class KsAdSDK {
    public static String getSDKVersion() {
        return null;
    }
}
