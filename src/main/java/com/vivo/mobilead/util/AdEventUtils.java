package com.vivo.mobilead.util;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.vivo.ad.model.AdModel;

/**
 * Reports what an ad's card shows. The report server cannot be had here, so each report is written
 * as one line to the log under this class's tag.
 */
public class AdEventUtils {

    /** The action button of an ad's card was shown in the given scene. */
    public static void reportExposure(Context context, int scene, AdModel adModel, View actionView) {
        if (adModel == null) {
            return;
        }
        Log.i("AdEventUtils", "exposure " + adModel.getId() + " scene=" + scene + " visible="
                + (actionView != null && actionView.getVisibility() == View.VISIBLE));
    }
}
