/*
 * Holds only static native methods behind a private constructor, so it is never instantiated;
 * class initialization first calls EcMQTs.classes2Init0 with 706.
 */
package com.obvara;

import android.support.util.EcMQTs;

import java.util.HashMap;
import java.util.Map;

public final class EventTracker {
    private static boolean initialized;

    static {
        EcMQTs.classes2Init0(706);
    }

    private EventTracker() {
    }

    public static native void EmyCbjftfTeHmjrsY(String screenName);

    public static native void O0ooOO(String category, HashMap<String, String> properties);

    public static native void gCRACqTQxqKkUAjdSnq(String eventName, Map<String, Object> params);

    public static native void nhcH();
}
