package com.vivo.advv.vaf.virtualview.util;

import android.util.Log;

/**
 * Stand-in for vivo's VirtualView renderer (com.vivo.advv), which the ad SDK draws its templates with: its log, handed to android.util.Log.
 */
public final class VVLog {
    private VVLog() {
    }

    public static void e(String tag, String message) {
        Log.e(tag, String.valueOf(message));
    }
}
