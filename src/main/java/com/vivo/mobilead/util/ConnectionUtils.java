/*
 * Tells whether the active network is connected, using the app context from AppContextManager. It
 * answers false when there is no context, no ConnectivityManager or no active network.
 */
package com.vivo.mobilead.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.vivo.mobilead.manager.AppContextManager;

/**
 * Whether the device can reach the network now.
 */
public class ConnectionUtils {

    public static boolean isAvailable() {
        Context context = AppContextManager.getInstance().getContext();
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
