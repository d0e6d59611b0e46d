package com.vivo.mobilead.antifraud.deviceid;

/**
 * Receives the device ids that the id sources and probes work out.
 */
public interface DeviceInfoCallback {
    void setHashedId(String id);

    void setFileId(String id);

    void setSettingsId(String id);

    void setFixedPathId(String id);

    void setPackageId(String id);

    void setExternalId(String id);

    void setAnyId(String id);

    void onDeviceUid(String uid);
}
