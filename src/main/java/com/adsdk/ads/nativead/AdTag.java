package com.adsdk.ads.nativead;

/**
 * 广告标签
 */
public interface AdTag {
}
