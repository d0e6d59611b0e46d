package com.vivo.mobilead.antifraud.report.limits;

import android.content.Context;
import android.content.SharedPreferences;

import com.vivo.mobilead.antifraud.report.AppContextHolder;

/**
 * Keeps the request limits that the anti-fraud server sends: retries and the daily count left.
 */
public class LimitStore {
    private static final LimitStore INSTANCE = new LimitStore();
    private static final String PREFS = "vivo_antifraud_limits";

    public static LimitStore getInstance() {
        return INSTANCE;
    }

    private SharedPreferences prefs() {
        Context context = AppContextHolder.context;
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public void saveLimits(int maxRetry, int daily) {
        SharedPreferences prefs = prefs();
        if (prefs != null) {
            prefs.edit().putInt("maxRetry", maxRetry).putInt("daily", daily).apply();
        }
    }

    public int getMaxRetry() {
        SharedPreferences prefs = prefs();
        return prefs == null ? 0 : prefs.getInt("maxRetry", 0);
    }

    /** The requests left today, -1 when the server set no limit. */
    public int getDaily() {
        SharedPreferences prefs = prefs();
        return prefs == null ? -1 : prefs.getInt("daily", -1);
    }
}
