/*
 * Reports whether the SDK version from TTAdSdk's ad manager exactly equals a constant produced by
 * StringDecryptor.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.crypto.StringDecryptor;

import com.bytedance.sdk.openadsdk.TTAdSdk;

public class TtSdkVersionChecker {

    public static boolean isTtSdkVersion() {
        String version = TTAdSdk.getAdManager().getSDKVersion();
        return StringDecryptor.decryptString(new byte[]{}, 42).equals(version);
    }
}
