package com.vivo.mobilead.unified.splash;

/**
 * The splash ad object that the ad bridge keeps per slot; the bridge's own (native) code loads and
 * shows it, so no Java caller uses a member of it.
 */
public class UnifiedVivoSplashAd {
}
