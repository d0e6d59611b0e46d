package com.vivo.mobilead.unified.icon;

/**
 * The float icon ad object that the ad bridge keeps per slot; the bridge's own (native) code loads and
 * shows it, so no Java caller uses a member of it.
 */
public class UnifiedVivoFloatIconAd {
}
