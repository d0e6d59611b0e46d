package com.vivo.mobilead.util;

import android.content.Context;
import android.location.LocationManager;

import java.util.Collections;
import java.util.List;

/**
 * The device's location state, reported with the requests.
 */
public class AppUtil {

    /** The last location request's state; 4, 5 and 6 are reported once (statusPending). */
    public static int status;
    public static boolean statusPending;

    public static boolean isDisabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null || !manager.isLocationEnabled();
    }

    public static List<String> getProviders(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager == null ? Collections.<String>emptyList() : manager.getProviders(true);
    }
}
