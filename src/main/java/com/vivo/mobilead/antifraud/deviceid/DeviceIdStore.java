package com.vivo.mobilead.antifraud.deviceid;

import com.vivo.mobilead.antifraud.VivoAntiFraud;

/**
 * Builds what the id request sends: the ids of every source, the app and the source type
 * (bit 1: the daily limit is reached, bit 0: the option is enabled).
 */
public class DeviceIdStore {
    private static final DeviceIdStore INSTANCE = new DeviceIdStore();

    public static DeviceIdStore getInstance() {
        return INSTANCE;
    }

    public String getIdBySource(int sourceType) {
        ReportInfo info = new ReportInfo();
        try {
            DeviceIdProvider.getInstance().fillInfo(info);
        } catch (Exception ignored) {
            // an id source that could not be set up leaves its id out
        }
        VivoAntiFraud.VivoOption option = VivoAntiFraud.option;
        if (option != null) {
            info.setAppId(option.getAppId());
            info.setAppKey(option.getAppKey());
            info.setOpenId(option.getOpenId());
        }
        try {
            info.toJsonObject().put("source", sourceType);
        } catch (Exception ignored) {
        }
        return info.toJsonObject().toString();
    }

    /** The id that the sources keep from an earlier answer, "" when there is none. */
    public String getStoredId() {
        try {
            return DeviceIdProvider.getInstance().getAnyId();
        } catch (Exception e) {
            return "";
        }
    }
}
