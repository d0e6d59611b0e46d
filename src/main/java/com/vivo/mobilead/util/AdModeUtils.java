package com.vivo.mobilead.util;

import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;

/**
 * Tells from an ad's click flags whether a click on it downloads its app at once: bit 4 for a click on
 * the ad's action, bit 5 for a click while or after its video plays.
 */
public class AdModeUtils {

    public static boolean isAutoDownload(AdModel adModel) {
        return flag(adModel, 4);
    }

    public static boolean isAutoDownloadOnPlay(AdModel adModel) {
        return flag(adModel, 5);
    }

    private static boolean flag(AdModel adModel, int bit) {
        AdDetail detail = adModel == null ? null : adModel.getAdDetail();
        return detail != null && FlagUtils.getFlag(detail.getClickFlags(), bit) == 1;
    }
}
