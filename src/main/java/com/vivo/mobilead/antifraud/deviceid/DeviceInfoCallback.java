package com.vivo.mobilead.antifraud.deviceid;

/**
 * Receives the device uid that the probes work out.
 */
public interface DeviceInfoCallback {
    void onDeviceUid(String uid);
}
