package com.vivo.mobilead.antifraud.deviceid.provider;

import android.content.Context;

/**
 * The device id reader for one vendor's devices (chosen by DeviceIdCollector from the
 * manufacturer). The vendor's id service is a part of that vendor's system, which this app does
 * not hold: the reader finds no such service and gives no id.
 */
public final class OemDeviceIdProviderC extends IdReader {
    public OemDeviceIdProviderC(Context context) {
    }

    @Override
    public String readId() {
        return null;
    }
}
