package com.vivo.mobilead.antifraud.deviceid.provider;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * A reader of a vendor device id; getDeviceIdWithTimeout gives up after the time given.
 */
public abstract class DeviceIdProvider {

    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "vivo-antifraud-reader");
        thread.setDaemon(true);
        return thread;
    });

    public abstract String getDeviceId();

    public String getDeviceIdWithTimeout(long timeoutMillis) {
        Future<String> future = EXECUTOR.submit(this::getDeviceId);
        try {
            return future.get(timeoutMillis, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            future.cancel(true);
            return null;
        }
    }
}
