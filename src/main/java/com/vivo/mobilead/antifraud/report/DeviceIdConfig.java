package com.vivo.mobilead.antifraud.report;

/**
 * The id request limits in force.
 */
public class DeviceIdConfig {
    private final int maxRetry;
    private final int daily;

    public DeviceIdConfig(int maxRetry, int daily) {
        this.maxRetry = maxRetry;
        this.daily = daily;
    }

    public int getMaxRetry() {
        return maxRetry;
    }

    /** True when no request is left for today. */
    public boolean isBlocked() {
        return daily == 0;
    }
}
