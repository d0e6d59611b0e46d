package com.vivo.mobilead.antifraud.deviceid.provider;

/**
 * A device id reader whose work is readId.
 */
public abstract class IdReader extends DeviceIdProvider {

    public abstract String readId();

    @Override
    public String getDeviceId() {
        return readId();
    }
}
