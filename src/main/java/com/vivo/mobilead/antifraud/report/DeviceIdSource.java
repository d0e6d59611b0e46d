package com.vivo.mobilead.antifraud.report;

import com.vivo.mobilead.antifraud.report.limits.LimitStore;

public class DeviceIdSource {
    private static final DeviceIdSource INSTANCE = new DeviceIdSource();

    public static DeviceIdSource getInstance() {
        return INSTANCE;
    }

    /** The limits the server last sent, null before the module has a context. */
    public DeviceIdConfig getConfig() {
        if (AppContextHolder.context == null) {
            return null;
        }
        return new DeviceIdConfig(LimitStore.getInstance().getMaxRetry(), LimitStore.getInstance().getDaily());
    }
}
