package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.event.AdEventType;
import com.vivo.mobilead.model.AdClickInfo;

import java.util.Map;

/**
 * Reports user actions on an ad and the steps of a mediated load. The ad service's report server
 * is not part of this app: each report is written to the log under this class's tag.
 */
public class AdReportUtil {
    private static final String TAG = "AdReportUtil";

    private static String id(AdModel adModel) {
        return adModel == null ? "-" : adModel.getId();
    }

    public static void reportFeedback(AdModel adModel, String source) {
        Log.i(TAG, "feedback " + id(adModel) + " from " + source);
    }

    public static void reportFiveElementClick(AdModel adModel, String source) {
        Log.i(TAG, "five element click " + id(adModel) + " from " + source);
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

    /** A request sent to a mediated platform. */
    public static void reportRequest(String requestId, String positionId, String event, int adCount, int cacheType,
                                     int requestType, int source, int renderType, boolean bidding) {
        Log.i(TAG, "request " + event + " source=" + source + " position=" + positionId
                + " request=" + requestId + " count=" + adCount + " bidding=" + bidding);
    }

    /** The answer of a mediated platform: result 1 loaded, 2 failed with the code and message. */
    public static void reportLoadResult(String requestId, String positionId, String event, String sourceId, int cacheType,
                                        int adCount, int result, int code, String message, int source, boolean bidding) {
        Log.i(TAG, "load " + event + " source=" + source + " position=" + positionId
                + " request=" + requestId + " result=" + result + " code=" + code + " message=" + message
                + " bidding=" + bidding);
    }

    /** An ad of a mediated platform shown, after the time it took since it was ready. */
    public static void reportShow(String event, String source, String sourceId, String positionId, String requestId,
                                  long time, int type, boolean bidding) {
        Log.i(TAG, "show " + event + " source=" + source + " position=" + positionId
                + " request=" + requestId + " time=" + time + " bidding=" + bidding);
    }

    /** An ad of a mediated platform clicked. */
    public static void reportClick(String event, String source, String sourceId, String positionId, String requestId,
                                   int type, boolean auto, boolean bidding) {
        Log.i(TAG, "click " + event + " source=" + source + " position=" + positionId
                + " request=" + requestId + " bidding=" + bidding);
    }

    /** An event of an ad model that came from the ad server. */
    public static void reportAdEvent(AdModel adModel, AdEventType type, AdClickInfo clickInfo, Map<String, String> extras) {
        if (adModel == null) {
            return;
        }
        Log.i(TAG, "event " + type + " extras=" + extras);
    }

    /** The video of a mediated ad started. */
    public static void reportVideoStart(String event, String adType, String sourceId, String positionId, String requestId,
                                        int source, boolean bidding) {
        Log.i(TAG, "video start " + event + " type=" + adType + " source=" + source + " position=" + positionId
                + " request=" + requestId + " bidding=" + bidding);
    }

    /** A page or material of an ad that failed to load. */
    public static void reportFailure(AdModel adModel, String positionId, int type, int reason) {
        Log.i(TAG, "failure position=" + positionId + " type=" + type + " reason=" + reason);
    }

    /** A tap on the information row (app info, privacy, permissions) of an ad. */
    public static void reportInfoClick(AdModel adModel, String adName) {
        Log.i(TAG, "info click " + id(adModel) + " " + adName);
    }

    /** A page of an ad that could not be loaded. */
    public static void reportWebError(AdModel adModel, String tag, int type, int reason) {
        Log.i(TAG, "web error " + tag + " type=" + type + " reason=" + reason);
    }

    /** The result of loading an ad's material or template: result 1 loaded, 0 failed with the code. */
    public static void reportLoadResult(AdModel adModel, String event, String materialId, String message, int result, int code) {
        Log.i(TAG, "material load " + id(adModel) + " " + event + " material=" + materialId + " result=" + result
                + " code=" + code + " " + message);
    }

    /** An ad shown; iconStatus tells whether its app is installed. */
    public static void reportShow(AdModel adModel, int iconStatus, String requestId, String adId, String adType,
                                  int sourceType, int scene, String event, int position, int visibility) {
        Log.i(TAG, "ad show " + adId + " request=" + requestId + " type=" + adType + " icon=" + iconStatus
                + " source=" + sourceType + " " + event + " visibility=" + visibility);
    }

    /** An ad counted as exposed. */
    public static void reportExposure(AdModel adModel, int iconStatus, String requestId, String adId, String adType,
                                      int sourceType, int scene, String extra, int position, String event, int area,
                                      int visibility) {
        Log.i(TAG, "exposure " + adId + " request=" + requestId + " type=" + adType + " icon=" + iconStatus
                + " source=" + sourceType + " " + event + " visibility=" + visibility);
    }

    /** An ad clicked, with what the click info holds. */
    public static void reportClick(AdModel adModel, int iconStatus, AdClickInfo clickInfo, String adType) {
        reportClickWithParams(adModel, iconStatus, clickInfo, adType, false, "", -999, null);
    }

    /** An ad clicked, with extra report parameters. */
    public static void reportClickWithParams(AdModel adModel, int iconStatus, AdClickInfo clickInfo, String adType,
                                             boolean auto, String extra, int scene, Map<String, String> params) {
        Log.i(TAG, "ad click " + id(adModel) + " request=" + clickInfo.requestId + " type=" + adType
                + " icon=" + iconStatus + " clickType=" + clickInfo.clickType + " interact=" + clickInfo.interactType
                + " params=" + params);
    }

    /** The dialog that asks a user to stay shown. */
    public static void reportRetainDialogShow(int scene, int retainStyle, AdModel adModel, String requestId, String adId,
                                              String adType, int source) {
        Log.i(TAG, "retain dialog " + adId + " request=" + requestId + " style=" + retainStyle + " type=" + adType);
    }

    /** An ad closed, and by which control. */
    public static void reportClose(AdModel adModel, String requestId, String adId, int closeType, int scene, int reason) {
        Log.i(TAG, "close " + adId + " request=" + requestId + " type=" + closeType + " reason=" + reason);
    }

    /** The result of loading an ad's page or media (reportLoadResult under the name the reward video uses). */
    public static void reportMaterialLoad(AdModel adModel, String event, String mediaUrl, String message, int result, int code) {
        reportLoadResult(adModel, event, mediaUrl, message, result, code);
    }

    /** How far an ad's video played (ms) of its length, and whether it played to the end (status 1). */
    public static void reportVideoPlay(AdModel adModel, int position, int duration, int playStatus, int scene, int adType) {
        Log.i(TAG, "video play " + id(adModel) + " " + position + "/" + duration + " status " + playStatus
                + " scene=" + scene + " type=" + adType);
    }

    /** An ad's video closed at the position (ms), and by which control. */
    public static void reportVideoClose(AdModel adModel, int scene, int adType, int closeType, int position, int reason) {
        Log.i(TAG, "video close " + id(adModel) + " scene=" + scene + " type=" + adType + " close=" + closeType
                + " at " + position + " reason=" + reason);
    }

    // The reward video's reports (RewardVideoView).

    private static void reportReward(String what, AdModel adModel, Object... values) {
        StringBuilder line = new StringBuilder(what).append(' ').append(id(adModel));
        for (Object value : values) {
            line.append(' ').append(value);
        }
        Log.i(TAG, line.toString());
    }

    /** The video failed. */
    public static void report(AdModel adModel, int type, String sourceAppend, String adToken) {
        reportReward("video error", adModel, type, sourceAppend, adToken);
    }

    public static void reportPlay(AdModel adModel, String sourceAppend, String adToken, String appId) {
        reportReward("video start", adModel, sourceAppend, adToken, appId);
    }

    /** The video stopped at the position. */
    public static void report(AdModel adModel, String sourceAppend, String adToken, String appId, long position, String videoUrl) {
        reportReward("video stop", adModel, sourceAppend, adToken, appId, position, videoUrl);
    }

    /** A click on a template node or control. */
    public static void report(AdModel adModel, AdClickInfo clickInfo, String actionParam, String appId, String source,
                              int type, String requestId) {
        reportReward("reward click", adModel, clickInfo.clickMode, clickInfo.x, clickInfo.y, actionParam, appId, source, type, requestId);
    }

    /** The dislike dialog opened. */
    public static void reportEvent(AdModel adModel, String sourceAppend) {
        reportReward("dislike open", adModel, sourceAppend);
    }

    /** The reward video showed. */
    public static void reportEvent(AdModel adModel, String sourceAppend, String adToken, String appId, int type, String requestId,
                                   int displayMode) {
        reportReward("reward show", adModel, sourceAppend, adToken, appId, type, requestId, displayMode);
    }

    /** The video played to its end. */
    public static void reportEvent(AdModel adModel, int position, int duration, int status, String sourceAppend, String adToken) {
        reportReward("video complete", adModel, position, duration, status, sourceAppend, adToken);
    }

    public static void reportExit(AdModel adModel, String sourceAppend) {
        reportReward("reward exit", adModel, sourceAppend);
    }

    /** The ad counted as exposed. */
    public static void report(AdModel adModel, String sourceAppend, String adToken, String appId, int type, String requestId) {
        reportReward("exposure", adModel, sourceAppend, adToken, appId, type, requestId);
    }

    /** The ad counted as exposed after its delay. */
    public static void report(AdModel adModel, String sourceAppend, String adToken, String appId, int type, String requestId,
                              int delayType) {
        reportReward("exposure", adModel, sourceAppend, adToken, appId, type, requestId, delayType);
    }

    /** An event of the end card. */
    public static void report(AdModel adModel, String event, String sourceAppend, String extra) {
        reportReward("end card " + event, adModel, sourceAppend, extra);
    }

    /** The reward video closed at the position, for the reason. */
    public static void report(AdModel adModel, String sourceAppend, String adToken, int type, int position, int reason) {
        reportReward("reward close", adModel, sourceAppend, adToken, type, position, reason);
    }

    /** The reward video closed from its end page. */
    public static void report(AdModel adModel, String sourceAppend, String adToken, int type, int position, int reason,
                              String userSource, int scene, Map<String, String> extras) {
        reportReward("reward close", adModel, sourceAppend, adToken, type, position, reason, userSource, scene, extras);
    }

    /** The reward video went away, with the last values of its shake sensor. */
    public static void report(AdModel adModel, String sourceAppend, double valueX, double valueY, double valueZ) {
        reportReward("reward destroy", adModel, sourceAppend, valueX, valueY, valueZ);
    }

    /** A click on the reward video with its extra values. */
    public static void report(AdModel adModel, int type, AdClickInfo clickInfo, String appId, boolean fromEndCard, String source,
                              int scene, Map<String, String> extras) {
        reportReward("reward click", adModel, type, clickInfo.clickMode, clickInfo.x, clickInfo.y, appId, fromEndCard, source, scene, extras);
    }

    /** The ad's target opened from the reward video (type as AdClickHandler answers). */
    public static void reportLaunch(AdModel adModel, int type, String sourceAppend, boolean finished, String userSource, int position,
                                    boolean fromEndPage, int reason) {
        reportReward("launch", adModel, type, sourceAppend, finished, userSource, position, fromEndPage, reason);
    }
}
