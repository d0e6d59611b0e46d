package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.event.AdEventType;

import java.util.Map;

/**
 * Reports user actions on an ad and the steps of a mediated load. The report server cannot be had
 * here, so each report is written as one line to the log under this class's tag.
 */
public class AdReportUtil {
    public static void reportDislike(AdModel adModel, String reasonId, String source) {
        Log.i("AdReportUtil", "dislike " + reasonId + " from " + source);
    }

    /** A request sent to a mediated platform. */
    public static void reportRequest(String requestId, String positionId, String event, int adCount, int cacheType,
                                     int requestType, int source, int renderType, boolean bidding) {
        Log.i("AdReportUtil", "request " + event + " source=" + source + " position=" + positionId
                + " request=" + requestId + " count=" + adCount + " bidding=" + bidding);
    }

    /** The answer of a mediated platform: result 1 loaded, 2 failed with the code and message. */
    public static void reportLoadResult(String requestId, String positionId, String event, String sourceId, int cacheType,
                                        int adCount, int result, int code, String message, int source, boolean bidding) {
        Log.i("AdReportUtil", "load " + event + " source=" + source + " position=" + positionId
                + " request=" + requestId + " result=" + result + " code=" + code + " message=" + message
                + " bidding=" + bidding);
    }

    /** An ad of a mediated platform shown, after the time it took since it was ready. */
    public static void reportShow(String event, String source, String sourceId, String positionId, String requestId,
                                  long time, int type, boolean bidding) {
        Log.i("AdReportUtil", "show " + event + " source=" + source + " position=" + positionId
                + " request=" + requestId + " time=" + time + " bidding=" + bidding);
    }

    /** An ad of a mediated platform clicked. */
    public static void reportClick(String event, String source, String sourceId, String positionId, String requestId,
                                   int type, boolean auto, boolean bidding) {
        Log.i("AdReportUtil", "click " + event + " source=" + source + " position=" + positionId
                + " request=" + requestId + " bidding=" + bidding);
    }

    /** An event of an ad model that came from the ad server. */
    public static void reportAdEvent(AdModel adModel, AdEventType type, AdClickInfo clickInfo, Map<String, String> extras) {
        if (adModel == null) {
            return;
        }
        Log.i("AdReportUtil", "event " + type + " extras=" + extras);
    }

    /** The video of a mediated ad started. */
    public static void reportVideoStart(String event, String adType, String sourceId, String positionId, String requestId,
                                        int source, boolean bidding) {
        Log.i("AdReportUtil", "video start " + event + " type=" + adType + " source=" + source + " position=" + positionId
                + " request=" + requestId + " bidding=" + bidding);
    }

    /** A page or material of an ad that failed to load. */
    public static void reportFailure(AdModel adModel, String positionId, int type, int reason) {
        Log.i("AdReportUtil", "failure position=" + positionId + " type=" + type + " reason=" + reason);
    }

    /** A page of an ad that could not be loaded. */
    public static void reportWebError(AdModel adModel, String tag, int type, int reason) {
        Log.i("AdReportUtil", "web error " + tag + " type=" + type + " reason=" + reason);
    }
}
