package com.vivo.mobilead.util;

import android.content.Context;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdDetail;
import com.vivo.ad.model.AdModel;
import com.vivo.mobad.R;

/**
 * Reads the parts of an ad that its views show, and checks on its data.
 */
public class AdDataUtils {

    /** True when the ad has its detail. */
    public static boolean isValid(AdDetail detail) {
        return detail != null;
    }

    /** Which text a template shows for the ad (see AdDetail.getTextType), 0 when the ad has no detail. */
    public static int getAdType(Context context, AdModel adModel) {
        AdDetail detail = adModel == null ? null : adModel.getAdDetail();
        return detail == null ? 0 : detail.getTextType();
    }

    /** The colour behind the ad's view: white unless the ad's settings give one. */
    public static int getBackgroundColor(AdModel adModel) {
        return adModel == null ? 0xFFFFFFFF : adModel.getConfig().getBackgroundColor();
    }

    /** The icon of the ad's app, "" when the ad has no app. */
    public static String getIconUrl(AdModel adModel) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        return appInfo == null ? "" : appInfo.getIconUrl();
    }

    /** The title of the ad's app, "" when the ad has no app. */
    public static String getTitle(AdModel adModel) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        return appInfo == null ? "" : appInfo.getTitle();
    }

    /** The description of the ad's app, "" when the ad has no app. */
    public static String getDesc(AdModel adModel) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        return appInfo == null ? "" : appInfo.getDesc();
    }

    /** The action of the ad's button: open an installed app, download one that is not, else view the ad. */
    public static String getButtonText(Context context, AdModel adModel) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        if (appInfo == null) {
            return context.getString(R.string.ad_action_view);
        }
        if (FlagUtils.hasFlag(context, appInfo.getPackageName())) {
            return context.getString(R.string.ad_action_open);
        }
        return context.getString(R.string.ad_action_download);
    }
}
