package com.adsdk.ads.nativead;

/**
 * <p>AD物料，用于标记广告</p>
 */
public interface AdMarker {
}
