package com.vivo.mobilead.antifraud.deviceid.provider;

import com.vivo.mobilead.util.TaskExecutor;

import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A reader of a vendor device id; getDeviceIdWithTimeout gives up after the time given.
 */
public abstract class DeviceIdProvider {

    public abstract String getDeviceId();

    public String getDeviceIdWithTimeout(long timeoutMillis) {
        Future<String> future = TaskExecutor.submit(this::getDeviceId);
        try {
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            future.cancel(true);
            return null;
        }
    }
}
