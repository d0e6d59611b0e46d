package com.vivo.mobilead.util;

import android.text.TextUtils;

import com.vivo.ad.model.AdAppInfo;
import com.vivo.ad.model.AdModel;

/** Answers what an ad holds. */
public class AdCheckUtils {
    /** True when the ad has the five elements that the landscape ending card shows. */
    public static boolean hasFiveElement(AdModel adModel) {
        return hasPrivacyInfo(adModel);
    }

    /** True when the ad names its app's developer and version beside its name (the five elements). */
    public static boolean hasPrivacyInfo(AdModel adModel) {
        AdAppInfo appInfo = adModel == null ? null : adModel.getAppInfo();
        return appInfo != null && !TextUtils.isEmpty(appInfo.getTitle())
                && (!TextUtils.isEmpty(appInfo.getSubtitle()) || !TextUtils.isEmpty(appInfo.getInfo()));
    }

    /** True for an app ad whose card shows the app's info (version, size, developer). */
    public static boolean isAppInfoAd(AdModel adModel) {
        return isAppAd(adModel) && !adModel.isAppInfoHidden();
    }

    /** True when an ad's views show its app's info row (an app ad). */
    public static boolean shouldShowAppInfo(AdModel adModel) {
        return isAppAd(adModel);
    }

    /** True for an ad that installs or opens an app. */
    public static boolean isAppAd(AdModel adModel) {
        return adModel != null && adModel.getAppInfo() != null;
    }

    /** True for an ad shown in an activity's style, whose card shows the reward's info. */
    public static boolean isActivityStyle(AdModel adModel) {
        return adModel != null && adModel.getAdDetail() != null && adModel.getAdDetail().isActivityStyle();
    }

    /** True for an ad that installs an app (not a web page or quick app). */
    public static boolean isDownloadAd(AdModel adModel) {
        return isAppAd(adModel) && !adModel.isWebAd() && !adModel.isQuickAppAd();
    }
}
