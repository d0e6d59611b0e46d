package com.vivo.unionsdk;

/** Marks the start of the SDK's work in this process (its first client init). */
public class Wave {
    private static long startTime;

    public static void init() {
        if (startTime == 0) {
            startTime = System.currentTimeMillis();
        }
    }
}
