/*
 * Four overloads, told apart only by their parameter types, each send one stat event with every
 * value turned into a string: a client load's timing, a plug-in load result, a download, and an
 * install result.
 */
package com.vivo.unionsdk.dynamic.stability;

import android.content.Context;

import com.vivo.unionsdk.dynamic.stability.record.LoadRecord;
import com.vivo.unionsdk.report.StatReporter;

/** Reports how the loading and installing of the SDK's client went. */
public class StabilityReporter {
    public static final String EVENT_LOAD = "clientLoad";
    public static final String EVENT_PLUGIN = "pluginLoad";
    public static final String EVENT_DOWNLOAD = "pluginDownload";
    public static final String EVENT_INSTALL = "pluginInstall";

    /**
     * Only callMs and loadMs are sent; initFinishMs is not part of the event.
     */
    public static void report(Context context, int appType, LoadRecord record) {
        StatReporter.reportEvent(context, EVENT_LOAD, String.valueOf(appType), String.valueOf(record.callMs),
                String.valueOf(record.loadMs));
    }

    /**
     * Mind the order: this one takes (int, String, int) and the install report takes (int, int,
     * String), so swapped arguments pick the other event.
     */
    public static void report(Context context, int result, String packageName, int type) {
        StatReporter.reportEvent(context, EVENT_PLUGIN, String.valueOf(result), packageName, String.valueOf(type));
    }

    public static void report(Context context, String versionCode) {
        StatReporter.reportEvent(context, EVENT_DOWNLOAD, versionCode);
    }

    public static void report(Context context, int result, int code, String versionCode) {
        StatReporter.reportEvent(context, EVENT_INSTALL, String.valueOf(result), String.valueOf(code), versionCode);
    }
}
