/*
 * Receives a banner ad's events: a failure with its error, readiness with the view to place, then
 * show, click and close.
 */
package com.vivo.mobilead.unified.banner;

import android.view.View;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Events of a banner ad.
 */
public interface UnifiedVivoBannerAdListener {
    void onAdFailed(VivoAdError error);

    void onAdReady(View view);

    void onAdShow();

    void onAdClick();

    void onAdClose();
}
