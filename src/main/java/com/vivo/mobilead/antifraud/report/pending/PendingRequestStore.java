package com.vivo.mobilead.antifraud.report.pending;

import android.content.Context;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

/**
 * Keeps the body of an id request that could not be sent, by app package, to send it later.
 */
public class PendingRequestStore {
    private static final PendingRequestStore INSTANCE = new PendingRequestStore();
    private static final String PREFS = "vivo_antifraud_pending";

    public static PendingRequestStore getInstance() {
        return INSTANCE;
    }

    public void save(String body, String packageName) {
        Context context = AppContextHolder.context;
        if (context != null) {
            context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                    .putString(packageName == null ? "" : packageName, body).apply();
        }
    }
}
