package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.event.AdEventType;

/** Reports an ad view's events. */
public class AdEventUtils {
    public static void reportExposure(Context context, AdModel adModel) {
        if (adModel != null) {
            AdReportUtil.reportAdEvent(adModel, AdEventType.SHOW, null, null);
        }
    }
}
