package com.vivo.mobilead.util;

import android.content.Context;
import android.view.View;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.event.AdEventType;

/** Reports an ad view's events. */
public class AdEventUtils {
    /** Shows on the install button what the ad's app is in the scene given (download, open). */
    public static void bindInstallView(Context context, int scene, AdModel adModel, com.vivo.mobilead.unified.base.view.BaseAdView installView) {
        if (installView != null) {
            installView.setText(adModel);
        }
    }

    /** bindInstallView under the name the material views use. */
    public static void bindViewEvent(Context context, int scene, AdModel adModel, com.vivo.mobilead.unified.base.view.BaseAdView installView) {
        bindInstallView(context, scene, adModel, installView);
    }

    public static void reportExposure(Context context, AdModel adModel) {
        if (adModel != null) {
            AdReportUtil.reportAdEvent(adModel, AdEventType.SHOW, null, null);
        }
    }

    /** The action button of an ad's card was shown in a scene: the ad's show is reported. */
    public static void reportExposure(Context context, int scene, AdModel adModel, View actionView) {
        reportExposure(context, adModel);
    }
}
