package com.vivo.mobilead.platform;

/**
 * The ad platforms the SDK mediates, by source number.
 */
public class AdPlatforms {
    public static class Source {
        public static final int KS = 4;
    }
}
