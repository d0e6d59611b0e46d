package com.vivo.mobilead.unified.icon;

import com.vivo.mobilead.unified.base.VivoAdError;

/**
 * Events of a float icon ad.
 */
public interface UnifiedVivoFloatIconAdListener {
    void onAdShow();

    void onAdClose();

    void onAdReady();

    void onAdFailed(VivoAdError error);

    void onAdClick();
}
