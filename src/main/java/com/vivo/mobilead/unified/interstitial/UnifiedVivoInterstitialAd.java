package com.vivo.mobilead.unified.interstitial;

/**
 * The interstitial ad object that the ad bridge keeps per slot; the bridge's own (native) code loads and
 * shows it, so no Java caller uses a member of it.
 */
public class UnifiedVivoInterstitialAd {
}
