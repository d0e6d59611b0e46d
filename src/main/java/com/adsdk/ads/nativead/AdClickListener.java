/*
 * Single-method callback signalling an ad click, with no arguments.
 */
package com.adsdk.ads.nativead;

/**
 * 广告点击事件
 */
public interface AdClickListener {

    void onAdClick();
}
