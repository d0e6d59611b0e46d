package com.ads.core;

/**
 * Receives what happens to an opened ad.
 */
public interface AdEventListener {
    void onClicked(AdConfig config);

    void onNativeLoaded(AdConfig config);

    void onOpenResult(AdConfig config, OpenResult result, AdLaunchInfo info);

    void onStatusChanged(AdConfig config, int status);
}
