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

    public static void setTimestamp(long time) {
        timestamp = time;
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /** True on a tablet: the smallest screen side is 600 dp or more. */
    public static boolean isPad(Context context) {
        return context.getResources().getConfiguration().smallestScreenWidthDp >= 600;
    }

    /** The width of the device's screen in pixels. */
    public static int getScreenWidth() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    /** The height of the device's screen in pixels. */
    public static int getScreenHeight() {
        return android.content.res.Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /** Where the view is on the screen: {x, y}. */
    public static int[] getLocation(android.view.View view) {
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        return location;
    }

    /** The view's size: {width, height}. */
    public static int[] getSize(android.view.View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }

    public static boolean isPortrait(android.content.Context context) {
        return context.getResources().getConfiguration().orientation != android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }
}
