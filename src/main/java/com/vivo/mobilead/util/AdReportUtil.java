package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

/** Reports user actions on an ad. */
public class AdReportUtil {
    public static void reportDislike(AdModel adModel, String reasonId, String source) {
        Log.i("AdReportUtil", "dislike " + reasonId + " from " + source);
    }
}
