/*
 * Maps each ad kind to a fixed bucket number from 1 to 8 in declaration order, with one predicate
 * per kind; isNative is the only predicate that matches two constants, the express and the unified
 * native kinds.
 */
package adconfig;

/**
 * Ad kinds: each names its experiment bucket.
 */
public enum AdCallback {
    SPLASH(1),
    REWARD_VIDEO(2),
    FULL_SCREEN_VIDEO(3),
    UNIFIED_INTERSTITIAL(4),
    UNIFIED_BANNER(5),
    NATIVEEXPRESSAD(6),
    NATIVEUNIFIEDAD(7),
    CONTENT(8);

    /**
     * Set only by the constructor and distinct per constant, so getBucket tells kinds apart; for
     * example UNIFIED_BANNER gives 5.
     */
    private final int bucket;

    AdCallback(int bucket) {
        this.bucket = bucket;
    }

    public int getBucket() {
        return bucket;
    }

    public boolean isSplash() {
        return this == SPLASH;
    }

    public boolean isRewardVideo() {
        return this == REWARD_VIDEO;
    }

    public boolean isFullScreenVideo() {
        return this == FULL_SCREEN_VIDEO;
    }

    public boolean isInterstitial() {
        return this == UNIFIED_INTERSTITIAL;
    }

    public boolean isBanner() {
        return this == UNIFIED_BANNER;
    }

    public boolean isNative() {
        return this == NATIVEEXPRESSAD || this == NATIVEUNIFIEDAD;
    }

    public boolean isContent() {
        return this == CONTENT;
    }
}
