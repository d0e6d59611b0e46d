package com.vivo.mobilead.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.vivo.mobilead.manager.AppContextManager;

public class ScreenUtils {

    private static long timestamp;

    /** "width*height*density" of the screen, or "" before the SDK has a context. */
    public static String getScreenInfo() {
        Context context = AppContextManager.getInstance().getContext();
        if (context == null) {
            return "";
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        timestamp = System.currentTimeMillis();
        return metrics.widthPixels + "*" + metrics.heightPixels + "*" + metrics.density;
    }

    /** When the screen info was last read, 0 before that. */
    public static long getTimestamp() {
        return timestamp;
    }
}
