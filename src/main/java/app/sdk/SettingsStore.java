package app.sdk;

import android.util.Log;

/**
 * Records the named user actions of the app's own screens (clicks on the consent screen) in the
 * log.
 */
public class SettingsStore {

    private static final String TAG = "SettingsStore";

    public static void record(String event) {
        Log.i(TAG, "record " + event);
    }
}
