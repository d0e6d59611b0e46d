package com.adsdk.ads.nativead;

/**
 * 广告占位
 */
public class AdPlaceholder {
}
