/*
 * Reports whether VersionInfo's version name exactly equals a constant produced by XorDecoder.
 */
package com.vivo.mobilead.util.sdkcheck;

import app.crypto.XorDecoder;

import app.version.VersionInfo;

public class SdkNameChecker {

    public static boolean isMatchingSdkName() {
        String sdkName = VersionInfo.getVersionName();

        return XorDecoder.decode(new byte[]{}, 242).equals(sdkName);
    }
}
