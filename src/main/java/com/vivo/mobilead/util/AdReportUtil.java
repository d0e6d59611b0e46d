package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;

import java.util.Map;

/**
 * Reports user actions on an ad. The ad service's report server is not part of this app: each
 * report is written to the log under the ad's id.
 */
public class AdReportUtil {
    private static final String TAG = "AdReportUtil";

    private static String id(AdModel adModel) {
        return adModel == null ? "-" : adModel.getId();
    }

    public static void reportDislike(AdModel adModel, String reasonId, String source) {
        Log.i(TAG, "dislike " + reasonId + " from " + source);
    }

    public static void reportDownloadClick(AdModel adModel, int code, int actionType, String deviceInfo) {
        Log.i(TAG, "download click " + id(adModel) + " code " + code + " action " + actionType + " " + deviceInfo);
    }

    public static void reportDownloadResult(AdModel adModel, int result, int code, String deviceInfo) {
        Log.i(TAG, "download result " + id(adModel) + " " + result + " code " + code + " " + deviceInfo);
    }

    public static void reportDownloadResume(AdModel adModel, int code, String deviceInfo) {
        Log.i(TAG, "download resume " + id(adModel) + " code " + code + " " + deviceInfo);
    }

    public static void reportInstallLaunch(AdModel adModel) {
        Log.i(TAG, "install launch " + id(adModel));
    }

    public static void reportInstallPageResult(AdModel adModel, int result) {
        Log.i(TAG, "install page " + id(adModel) + " " + result);
    }

    public static void reportInstallState(AdModel adModel, int state) {
        Log.i(TAG, "install state " + id(adModel) + " " + state);
    }

    public static void reportStatusChange(AdModel adModel, String deviceInfo) {
        Log.i(TAG, "status change " + id(adModel) + " " + deviceInfo);
    }

    public static void reportVideoPlay(AdModel adModel, long startTime, long endTime, int position, int playStatus,
                                       int playType, String sourceAppend, int reportType, String errorMessage,
                                       Map<String, String> extraParams) {
        Log.i(TAG, "video play " + id(adModel) + " " + startTime + "-" + endTime + " at " + position
                + " status " + playStatus + " type " + playType + " " + sourceAppend + " " + reportType
                + " " + errorMessage + " " + extraParams);
    }
}
