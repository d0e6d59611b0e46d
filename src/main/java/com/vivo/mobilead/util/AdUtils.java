package com.vivo.mobilead.util;

import android.content.Context;
import android.text.TextUtils;

import com.vivo.ad.model.AdMaterial;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.BackUrlInfo;

/** Reads what an ad's express views show: its material, icon, image and name. */
public class AdUtils {

    /** The kind of the ad's material: 4 for a video, 0 when the ad has none. */
    public static int getMaterialType(AdModel adModel) {
        AdMaterial material = adModel == null ? null : adModel.getMaterial();
        return material == null ? 0 : material.getMaterialType();
    }

    /** The first image of the ad's material, "" when it has none. */
    public static String getImageUrl(AdModel adModel) {
        AdMaterial material = adModel == null ? null : adModel.getMaterial();
        if (material == null || material.getImageUrls().isEmpty()) {
            return "";
        }
        return material.getImageUrls().get(0);
    }

    /** The icon of the ad's app, "" when the ad has no app. */
    public static String getIconUrl(AdModel adModel) {
        return AdDataUtils.getIconUrl(adModel);
    }

    /** The name shown for the ad: its app's, else who the ad is from. */
    public static String getDisplayName(AdModel adModel) {
        if (adModel == null) {
            return "";
        }
        if (adModel.getAppInfo() != null && !TextUtils.isEmpty(adModel.getAppInfo().getDisplayName())) {
            return adModel.getAppInfo().getDisplayName();
        }
        if (adModel.getPrimaryInfo() != null) {
            return adModel.getPrimaryInfo().getName();
        }
        return adModel.getFallbackInfo() == null ? "" : adModel.getFallbackInfo().getName();
    }

    /** True when the ad shows an end card after its video. */
    public static boolean isEndCardEnabled(AdModel adModel) {
        return adModel != null && adModel.getConfig().isEndCardEnabled();
    }

    /** True when the video's cover stays after the video ends. */
    public static boolean isCoverKeptOnEnd(AdModel adModel) {
        return adModel != null && adModel.getConfig().isCoverKeptOnEnd();
    }

    /** Opens the ad's target as a click from the reward video does, and reports it. */
    public static void launchAd(Context context, AdModel adModel, boolean autoDownload, boolean manualClick, BackUrlInfo backUrlInfo,
                                String sourceAppend, int clickArea, int playType, int styleType, boolean finished, String userSource,
                                int position, boolean fromEndPage, int reason) {
        AdClickInfo clickInfo = new AdClickInfo().setAutoDownload(autoDownload).setManualClick(manualClick).setBackUrlInfo(backUrlInfo)
                .setSourceAppend(sourceAppend).setClickArea(clickArea).setPlayType(playType).setStyleType(styleType);
        int type = AdClickHandler.handleClick(context, adModel, clickInfo);
        AdReportUtil.reportLaunch(adModel, type, sourceAppend, finished, userSource, position, fromEndPage, reason);
    }

    public static void launchAd(Context context, AdModel adModel, boolean autoDownload, boolean manualClick, BackUrlInfo backUrlInfo,
                                String sourceAppend, int clickArea, int playType, int styleType, boolean finished, String userSource,
                                int position, boolean fromEndPage) {
        launchAd(context, adModel, autoDownload, manualClick, backUrlInfo, sourceAppend, clickArea, playType, styleType, finished,
                userSource, position, fromEndPage, -1);
    }
}
