package app.analytics;

import android.util.Log;

/**
 * Reports an event by its id. The analytics server is not part of this project, so each event is
 * written to the log, under TAG, with its ad type, outcome and parameters.
 */
public class EventDispatcher {

    public static final String TAG = "EventDispatcher";

    public static void report(int eventId, Object target, int adType, int outcome, AnalyticsParams params) {
        Log.i(TAG, "event " + eventId + " adType " + adType + " outcome " + outcome + " " + params);
    }

    /** Reports an event with the type its caller gives (the touch action, or 0). */
    public static void dispatch(int eventId, Object target, int type, AnalyticsParams params) {
        Log.i(TAG, "event " + eventId + " type " + type + " " + params);
    }
}
