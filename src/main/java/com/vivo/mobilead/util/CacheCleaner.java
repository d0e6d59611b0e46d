package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The device's connection state for the requests: 0 no connection, 1 wifi, 2 other, looked up
 * anew on every call.
 */
public class CacheCleaner {

    public static int getConnectionType(Context context) {
        return readType(context);
    }

    private static int readType(Context context) {
        if (context == null) {
            return 0;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return 0;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? 1 : 2;
    }

    /** True when the device has no connection, so that no request is sent. */
    public static boolean isBlocked(Context context) {
        return readType(context) == 0;
    }

    public static boolean shouldClean(Context context) {
        return readType(context) == 0;
    }

    public static int getSize(Context context) {
        return getConnectionType(context);
    }

    /** Called when the last activity closes; the state is read on every call, so nothing is kept to clear. */
    public static void clear() {
    }

    /** The connection type as the ad views test it: 100 for wifi, 0 for none, 1 for another. */
    public static int getNetworkType(Context context) {
        int type = readType(context);
        return type == 1 ? 100 : type == 0 ? 0 : 1;
    }
}
