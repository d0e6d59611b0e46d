/*
 * Reports whether the version string from KsAdSDK equals a constant produced by XorDecoder.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.crypto.XorDecoder;

import com.kwad.sdk.api.KsAdSDK;

public class KsSdkVersionChecker {

    public static boolean isKsSdkVersion() {
        String ksVersion = KsAdSDK.getSDKVersion();
        return XorDecoder.decode(new byte[]{}, 250).equals(ksVersion);
    }
}
