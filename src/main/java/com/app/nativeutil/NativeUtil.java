package com.app.nativeutil;

/**
 * Static holder for native calls. The private constructor stops instances from being made.
 */
public final class NativeUtil {

    private NativeUtil() {
    }

    public static native void GNCGRfCsNxFWYN();
    public static native void O0ooOO(int app, int iPointId, int group, String name);
}
