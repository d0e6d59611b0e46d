package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ad SDK's manager (outside code, not in this app): the SDK is absent,
 * so it has no version (null).
 */
public class TTAdManager {
    public String getSDKVersion() {
        return null;
    }
}
