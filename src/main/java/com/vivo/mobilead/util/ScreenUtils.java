package com.vivo.mobilead.util;

import android.content.Context;

/**
 * Sizes of the screen.
 */
public class ScreenUtils {

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
