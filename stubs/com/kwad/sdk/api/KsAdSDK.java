package com.kwad.sdk.api;

/**
 * Stand-in for the Kuaishou ad SDK (com.kwad), which the vivo SDK mediates: the SDK entry, giving the load manager and a version.
 */
public final class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = new KsLoadManager();

    private KsAdSDK() {
    }

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }

    public static String getSDKVersion() {
        return "stand-in";
    }
}
