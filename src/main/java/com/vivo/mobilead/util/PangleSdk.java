/*
 * Call isAvailable() before getAdManager(). getAdManager() names TTAdSdk directly and cannot work
 * when the class is absent.
 */
package com.vivo.mobilead.util;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;

/**
 * The Pangle SDK when the app bundles it.
 */
public class PangleSdk {

    public static boolean isAvailable() {
        try {
            Class.forName("com.bytedance.sdk.openadsdk.TTAdSdk");
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    public static TTAdManager getAdManager() {
        return TTAdSdk.getAdManager();
    }
}
