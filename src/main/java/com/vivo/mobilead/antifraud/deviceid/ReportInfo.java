/*
 * Collects report fields in one JSONObject under fixed key names. Every setter, including the
 * DeviceInfoCallback ones, goes through put. Setting a key again replaces its earlier value.
 */
package com.vivo.mobilead.antifraud.deviceid;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * What the anti-fraud module reports of the app and device: app, SDK and OS facts and the
 * device ids of every source.
 */
public class ReportInfo implements DeviceInfoCallback {
    private final JSONObject values = new JSONObject();

    private void put(String key, String value) {
        try {
            // A null value is stored as "", so every key that has been set holds a string and
            // appears in the JSON text.
            values.put(key, value == null ? "" : value);
        } catch (JSONException ignored) {
        }
    }

    public void setAppId(String value) {
        put("appId", value);
    }

    public void setAppVersion(String value) {
        put("appVersion", value);
    }

    public void setSdkVersion(String value) {
        put("sdkVersion", value);
    }

    public void setOsVersion(String value) {
        put("osVersion", value);
    }

    public void setModel(String value) {
        put("model", value);
    }

    public void setOpenId(String value) {
        put("openId", value);
    }

    public void setAppKey(String value) {
        put("appKey", value);
    }

    public void setStackTrace(String value) {
        put("stackTrace", value);
    }

    @Override
    public void setHashedId(String id) {
        put("hashedId", id);
    }

    @Override
    public void setFileId(String id) {
        put("fileId", id);
    }

    @Override
    public void setSettingsId(String id) {
        put("settingsId", id);
    }

    @Override
    public void setFixedPathId(String id) {
        put("fixedPathId", id);
    }

    @Override
    public void setPackageId(String id) {
        put("packageId", id);
    }

    @Override
    public void setExternalId(String id) {
        put("externalId", id);
    }

    @Override
    public void setAnyId(String id) {
        put("anyId", id);
    }

    @Override
    public void onDeviceUid(String uid) {
        put("uid", uid);
    }

    /**
     * Returns the live object, not a copy, so keys a caller adds to it (as getIdBySource does with
     * "source") become part of the report.
     */
    public JSONObject toJsonObject() {
        return values;
    }
}
