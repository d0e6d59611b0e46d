package com.vivo.mobilead.util;

import android.view.View;

import com.vivo.mobilead.model.AdClickInfo;

/**
 * Counts the ad requests of each kind and the clicks on ad views; the sequence number goes into
 * every request and every reported click.
 */
public class ClickReporter {
    private static int sequence;
    private static int lastType;

    public static synchronized void record(int type) {
        lastType = type;
        sequence++;
    }

    public static synchronized int getSequence() {
        return sequence;
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /** Where a component of an ad is on screen and how visible it is, for a click report; null without one. */
    public static org.json.JSONObject buildComponentInfo(View view) {
        if (view == null) {
            return null;
        }
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        org.json.JSONObject info = new org.json.JSONObject();
        try {
            info.put("x", location[0]);
            info.put("y", location[1]);
            info.put("width", view.getWidth());
            info.put("height", view.getHeight());
            info.put("alpha", Math.round(view.getAlpha() * 100));
        } catch (org.json.JSONException e) {
            return null;
        }
        return info;
    }

    /** Gives the click the next sequence number and its time. */
    public static synchronized void report(View view, AdClickInfo info) {
        if (info == null) {
            return;
        }
        info.sequence = ++sequence;
        info.reportTime = currentTimeMillis();
    }

    /** True when the text holds a Chinese character. */
    public static boolean isChinese(String text) {
        for (int i = 0; text != null && i < text.length(); i++) {
            if (Character.UnicodeScript.of(text.charAt(i)) == Character.UnicodeScript.HAN) {
                return true;
            }
        }
        return false;
    }
}
