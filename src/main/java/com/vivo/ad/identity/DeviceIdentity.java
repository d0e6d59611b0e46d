package com.vivo.ad.identity;

import android.content.Context;

/**
 * The device identity that the ad requests carry, from the SDK's id store.
 */
public class DeviceIdentity {

    public static String getIdentity(Context context) {
        return IdProvider.resolveId(context, PrefsHolder.getPreferences(context));
    }
}
