package com.vivo.unionsdk.utils;

import java.util.HashMap;
import java.util.Map;

/** Stops the same API call from running twice within one second (a double tap on pay or login). */
public class DoubleCallInterceptor {
    private static final long INTERVAL_MS = 1000;
    private static final Map<String, Long> lastCalls = new HashMap<>();

    public static synchronized boolean intercept(String call) {
        long now = System.currentTimeMillis();
        Long last = lastCalls.put(call, now);
        return last != null && now - last < INTERVAL_MS;
    }
}
