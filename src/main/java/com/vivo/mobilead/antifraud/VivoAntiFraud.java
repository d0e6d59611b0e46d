/*
 * Holds the module's process-wide state in two volatile statics: the settings that other code
 * reads straight from option, and the listener that is handed the device id the server returns or
 * an error code. VivoOption is built once with every value and then only read through its getters.
 * Code that reads option has to handle null, since it stays null until the app assigns it.
 */
package com.vivo.mobilead.antifraud;

import java.util.Collections;
import java.util.Set;

/**
 * The anti-fraud module's settings and the listener of the device id that its server returns.
 */
public class VivoAntiFraud {

    /** The module's settings; null until the app sets them. */
    public static volatile VivoOption option;

    /**
     * Volatile, so a listener set on one thread is seen by the thread that later reports the
     * answer.
     */
    private static volatile IDeviceIdCallback serverIdCallback;

    public static IDeviceIdCallback getServerIdCallback() {
        return serverIdCallback;
    }

    public static void setServerIdCallback(IDeviceIdCallback callback) {
        serverIdCallback = callback;
    }

    /**
     * onSuccess receives the id text and onError a numeric code; this interface does not define
     * the meanings of the codes.
     */
    public interface IDeviceIdCallback {
        void onSuccess(String id);

        void onError(int code);
    }

    public static class VivoOption {
        private final boolean enabled;
        private final boolean uploadEnabled;
        private final String openId;
        private final String appKey;
        private final String appId;
        private final String serverUrl;
        private final String appSecret;
        private final Set<String> excludedIds;

        public VivoOption(boolean enabled, boolean uploadEnabled, String openId, String appKey, String appId,
                          String serverUrl, String appSecret, Set<String> excludedIds) {
            this.enabled = enabled;
            this.uploadEnabled = uploadEnabled;
            this.openId = openId;
            this.appKey = appKey;
            this.appId = appId;
            this.serverUrl = serverUrl;
            this.appSecret = appSecret;
            // A null set is replaced by the shared empty set, which cannot be modified, so
            // getExcludedIds never returns null. A non-null set is stored as the same reference,
            // so later changes the caller makes to it show through.
            this.excludedIds = excludedIds == null ? Collections.<String>emptySet() : excludedIds;
        }

        public boolean isEnabled() {
            return enabled;
        }

        public boolean isUploadEnabled() {
            return uploadEnabled;
        }

        public String getOpenId() {
            return openId;
        }

        public String getAppKey() {
            return appKey;
        }

        public String getAppId() {
            return appId;
        }

        public String getServerUrl() {
            return serverUrl;
        }

        public String getAppSecret() {
            return appSecret;
        }

        public Set<String> getExcludedIds() {
            return excludedIds;
        }
    }
}
