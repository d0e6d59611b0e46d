package com.vivo.mobilead.nnative;

/**
 * Counts the ads that the SDK showed while the app runs.
 */
public class NativeShowTracker {
    private static int showCount;

    public static synchronized void notifyShow() {
        showCount++;
    }
}
