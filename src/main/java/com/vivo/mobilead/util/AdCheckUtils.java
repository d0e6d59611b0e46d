package com.vivo.mobilead.util;

import com.vivo.ad.model.AdModel;

/**
 * Checks on the kind of an ad.
 */
public class AdCheckUtils {

    /** True for an ad that installs or opens an app. */
    public static boolean isAppAd(AdModel adModel) {
        return adModel != null && adModel.getAppInfo() != null;
    }
}
