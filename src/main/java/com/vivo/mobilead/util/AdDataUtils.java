package com.vivo.mobilead.util;

import com.vivo.ad.model.AdDetail;

/**
 * Checks on the data of an ad.
 */
public class AdDataUtils {

    /** True when the ad has its detail. */
    public static boolean isValid(AdDetail detail) {
        return detail != null;
    }
}
