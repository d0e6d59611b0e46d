package com.vivo.mobilead.util;

import android.util.Log;

import com.vivo.ad.model.AdModel;
import com.vivo.ad.model.ClickAreaInfo;
import com.vivo.mobilead.model.click.ClickMode;
import com.vivo.mobilead.model.AdClickInfo;
import com.vivo.mobilead.model.event.AdEventType;

import java.util.Map;

/**
 * Reports the events of an ad's page (tracks the page sends). The report server cannot be had
 * here, so each report is written as one line to the log under this class's tag.
 */
public class AdEventReporter {

    public static void reportEvent(AdModel adModel, AdEventType type, String positionId, String eventName, String detail,
                                   Map<String, String> extras, AdClickInfo clickInfo) {
        if (adModel == null) {
            return;
        }
        Log.i("AdEventReporter", "event " + type + " position=" + positionId + " name=" + eventName + " detail=" + detail);
    }

    /** An ad shown, at the place on the screen where it showed (left, top, width, height). */
    public static void reportShow(AdModel adModel, AdEventType type, int left, int top, int width, int height,
                                  String requestId, Map<String, String> extras) {
        if (adModel == null) {
            return;
        }
        Log.i("AdEventReporter", "show " + type + " request=" + requestId + " rect=" + left + "," + top + "," + width + "," + height);
    }

    /** An ad clicked: where the touch went down and up, on the screen and in the view. */
    public static void reportClick(AdModel adModel, AdEventType type, int downX, int downY, int upX, int upY,
                                   int localDownX, int localDownY, int localUpX, int localUpY, String requestId,
                                   String clickTag, Map<String, String> extras) {
        if (adModel == null) {
            return;
        }
        Log.i("AdEventReporter", "click " + type + " request=" + requestId + " down=" + downX + "," + downY
                + " up=" + upX + "," + upY + " tag=" + clickTag);
    }

    /** Reports how long an ad's video played (seconds), when it started and ended, and why it stopped. */
    public static void reportPlayEvent(AdModel adModel, AdEventType type, String sourceAppend, int scene, String playTime,
                                       String startTime, String endTime, String eventType, Map<String, String> extras,
                                       AdClickInfo clickInfo) {
        if (adModel == null) {
            return;
        }
        Log.i("AdEventReporter", "play " + type + " source=" + sourceAppend + " scene=" + scene + " time=" + playTime
                + " start=" + startTime + " end=" + endTime + " event=" + eventType);
    }

    /** An event of an ad in the scene it showed in. */
    public static void report(AdModel adModel, AdEventType type, int scene, Map<String, String> extras) {
        if (adModel == null) {
            return;
        }
        Log.i("AdEventReporter", "event " + type + " scene=" + scene + " extras=" + extras);
    }

    /** An event of an ad, with where it came from. */
    public static void report(AdModel adModel, AdEventType type, String sourceAppend, Map<String, String> extras) {
        if (adModel == null) {
            return;
        }
        Log.i("AdEventReporter", "event " + type + " source=" + sourceAppend + " extras=" + extras);
    }

    /** An ad clicked: where the touch went down and up, the click area and how it was clicked. */
    public static void report(AdModel adModel, AdEventType type, int downX, int downY, int upX, int upY,
                              int localDownX, int localDownY, int localUpX, int localUpY, ClickAreaInfo areaInfo,
                              String sourceAppend, ClickMode clickMode, Map<String, String> extras) {
        reportClick(adModel, type, downX, downY, upX, upY, localDownX, localDownY, localUpX, localUpY, sourceAppend,
                String.valueOf(clickMode) + (areaInfo == null ? "" : "@" + areaInfo.getX() + "," + areaInfo.getY()), extras);
    }
}
